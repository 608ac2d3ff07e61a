package com.zero.magicshow.stickers;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for magicshow's DrawableSticker (not served by Maven Central).
 */
public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }
}
