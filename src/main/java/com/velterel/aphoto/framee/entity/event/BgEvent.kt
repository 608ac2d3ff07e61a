package com.velterel.aphoto.framee.entity.event

/**
 * A background: a picture's path, or a built-in mipmap.
 */
class BgEvent {
    var bgPic: String? = null
    var bgIcon = 0

    constructor(bgPic: String) {
        this.bgPic = bgPic
    }

    constructor(bgIcon: Int) {
        this.bgIcon = bgIcon
    }
}
