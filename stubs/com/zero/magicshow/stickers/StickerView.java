package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for magicshow's StickerView (not served by Maven Central): draws its stickers over its
 * children, each with a delete corner at its top left; a touch on that corner removes the sticker.
 * While locked it draws no corners and ignores touches.
 */
public class StickerView extends FrameLayout {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private boolean locked;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cornerPaint.setColor(Color.RED);
        cornerRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Stickers keep their intrinsic size and are centred on the current view size, so before
     * layout they land off-view; the library scales them to the view and waits for layout.
     */
    public void addSticker(Sticker sticker) {
        sticker.x = (getWidth() - sticker.getDrawable().getIntrinsicWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getDrawable().getIntrinsicHeight()) / 2f;
        stickers.add(sticker);
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
            if (!locked) {
                canvas.drawCircle(sticker.x, sticker.y, cornerRadius, cornerPaint);
            }
        }
    }

    /**
     * Stickers cannot be dragged, scaled or rotated here, unlike in the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (Math.hypot(event.getX() - sticker.x, event.getY() - sticker.y) <= cornerRadius) {
                stickers.remove(i);
                if (listener != null) {
                    listener.onStickerDeleted(sticker);
                }
                invalidate();
                return true;
            }
        }
        return false;
    }
}
