/*
 * Event that carries one picture, given as the string pic.
 */
package com.velterel.aphoto.framee.entity.event

class AlbumEvent(val pic: String)
