/*
 * Event that carries one style image, given as an int.
 */
package com.velterel.aphoto.framee.entity.event

class StyleEvent(val styleImg: Int)
