package com.velterel.aphoto.framee.entity

import java.io.Serializable

/**
 * A picture on the device.
 */
class MediaModel(val path: String) : Serializable
