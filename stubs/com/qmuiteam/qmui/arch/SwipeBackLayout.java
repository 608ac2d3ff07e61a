package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI arch's SwipeBackLayout (not served by Maven Central): a drag that starts at
 * the left edge and ends past a third of the width closes the activity, unless it is disabled.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enableSwipeBack) {
        this.enableSwipeBack = enableSwipeBack;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return enableSwipeBack && downX < 24 * getResources().getDisplayMetrics().density
                && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && enableSwipeBack
                && ev.getX() - downX > getWidth() / 3f && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        return enableSwipeBack;
    }
}
