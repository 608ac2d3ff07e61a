package com.zero.magicshow.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Plain stand-in for magicshow's image view (the image renderer is not rebuilt): it shows the
 * bitmap stretched over the view and keeps the filter last chosen; it renders no filter.
 */
public class MagicBaseView extends SurfaceView {
    public enum ScaleType { FIT_XY }

    private ScaleType scaleType = ScaleType.FIT_XY;
    private Bitmap bitmap;
    private MagicFilterType filter = MagicFilterType.NONE;

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setGLScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setFilter(MagicFilterType filter) {
        this.filter = filter;
        invalidate();
    }

    public MagicFilterType getFilter() {
        return filter;
    }

    public void refreshDisplay() {
        invalidate();
    }

    /** the renderer would write the filtered picture into the bitmap here; the stand-in has none */
    public void commit() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && scaleType == ScaleType.FIT_XY) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
