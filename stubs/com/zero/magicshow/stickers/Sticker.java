package com.zero.magicshow.stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for magicshow's Sticker (not served by Maven Central): a drawable placed at (x, y) in
 * its StickerView at its own size.
 */
public abstract class Sticker {
    float x;
    float y;

    public abstract Drawable getDrawable();

    void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        drawable.setBounds((int) x, (int) y, (int) x + drawable.getIntrinsicWidth(), (int) y + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }
}
