package com.jalnenor.logmanager;

import cn.com.jalnenor.azdome.R;

/** Colour resource ids used by the guide screens. */
public final class ColorRes {
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
