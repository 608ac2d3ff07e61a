/*
 * Holds one home row entry: an icon resource plus an optional background image, background color
 * and frame resource. getModels builds the fixed list of six entries. Each call to getModels
 * creates new instances, so callers may change them without affecting other lists.
 */
package com.velterel.aphoto.framee.entity;

import android.graphics.Color;

import com.velterel.aphoto.framee.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 首页行model
 */
public class MainModel implements Serializable {
    private final int icon;
    /**
     * bgIcon and frameIcon stay 0 when unset; Android never assigns resource id 0, so 0 can be
     * tested as "none".
     */
    private int bgIcon = 0;
    /**
     * Stays 0, fully transparent in ARGB, for entries that use a background image instead, as
     * models 4 and 6 do.
     */
    private int bgColor;
    private int frameIcon = 0;

    public MainModel(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public int getBgIcon() {
        return bgIcon;
    }

    public void setBgIcon(int icon) {
        this.bgIcon = icon;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFrameIcon() {
        return frameIcon;
    }

    public void setFrameIcon(int frameIcon) {
        this.frameIcon = frameIcon;
    }

    public static ArrayList<MainModel> getModels() {
        ArrayList<MainModel> mDatas = new ArrayList<>();

        MainModel model1 = new MainModel(R.mipmap.ic_main_item01);
        // parseColor with six hex digits gives an opaque color with alpha 0xFF.
        model1.setBgColor(Color.parseColor("#577DD6"));
        mDatas.add(model1);

        MainModel model2 = new MainModel(R.mipmap.ic_main_item02);
        model2.setBgColor(Color.parseColor("#3B6548"));
        mDatas.add(model2);

        MainModel model3 = new MainModel(R.mipmap.ic_main_item03);
        model3.setBgColor(Color.parseColor("#179189"));
        // Models 3 to 6 carry a frame resource; models 1 and 2 keep frameIcon at 0.
        model3.setFrameIcon(R.mipmap.ic_photo_editor_style_d13);
        mDatas.add(model3);

        MainModel model4 = new MainModel(R.mipmap.ic_main_item04);
        model4.setBgIcon(R.mipmap.ic_photo_editor_bg_d01);
        model4.setFrameIcon(R.mipmap.ic_photo_editor_style_d10);
        mDatas.add(model4);

        MainModel model5 = new MainModel(R.mipmap.ic_main_item05);
        model5.setBgColor(Color.parseColor("#C8CDDA"));
        model5.setFrameIcon(R.mipmap.ic_photo_editor_style_d14);
        mDatas.add(model5);


        MainModel model6 = new MainModel(R.mipmap.ic_main_item06);
        model6.setBgIcon(R.mipmap.ic_photo_editor_bg_d03);
        model6.setFrameIcon(R.mipmap.ic_photo_editor_style_d16);
        mDatas.add(model6);

        return mDatas;
    }

}
