/*
 * Event that carries a single colour value as an int.
 */
package com.velterel.aphoto.framee.entity.event

class ColorEvent(val color: Int)
