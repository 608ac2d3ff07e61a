package com.qmuiteam.qmui.arch;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's QMUIActivity (not served by Maven Central): an AppCompatActivity whose
 * content sits in a SwipeBackLayout, as the project's editor expects.
 */
public abstract class QMUIActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, swipeBackLayout, true);
        super.setContentView(swipeBackLayout);
    }
}
