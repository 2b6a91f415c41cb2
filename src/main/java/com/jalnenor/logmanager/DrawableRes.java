/*
 * Holds the guide images' drawable ids as constants; several steps come as a Chinese and English
 * pair, while power has a single id.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.azdome.R;

/** Guide images: the Chinese and the English variant of each step. */
public final class DrawableRes {
    public static final int power = R.drawable.guide_power;
    public static final int location_cn = R.drawable.guide_location_cn;
    public static final int location_en = R.drawable.guide_location_en;
    public static final int location_d_cn = R.drawable.guide_location_d_cn;
    public static final int localion_f_en = R.drawable.guide_location_f_en;
    public static final int wifi_guide_cn = R.drawable.guide_wifi_cn;
    public static final int wifi_guide_en = R.drawable.guide_wifi_en;
    /**
     * The Chinese variant carries no suffix; its English counterpart is close_mobile_data_en.
     */
    public static final int close_mobile_data = R.drawable.guide_close_mobile_data;
    public static final int close_mobile_data_en = R.drawable.guide_close_mobile_data_en;

    /**
     * Private, so the class is never instantiated and only its static ids are read.
     */
    private DrawableRes() {
    }
}
