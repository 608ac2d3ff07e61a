package com.velterel.aphoto.framee.view

import com.zero.magicshow.stickers.Sticker
import com.zero.magicshow.stickers.StickerView

/**
 * The sticker view's operation listener with empty bodies, so a caller overrides only what it needs.
 */
open class MyOnStickerOperationListener : StickerView.OnStickerOperationListener {
    override fun onStickerAdded(sticker: Sticker?) {}

    override fun onStickerDeleted(sticker: Sticker?) {}
}
