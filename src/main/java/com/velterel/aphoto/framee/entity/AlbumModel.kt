package com.velterel.aphoto.framee.entity

import org.litepal.crud.LitePalSupport

/**
 * A picture the editor has loaded, remembered for the album tab.
 */
class AlbumModel : LitePalSupport() {
    var id: Long = 0
    var path: String = ""
}
