package com.jalnenor.logmanager;

import cn.com.jalnenor.azdome.R;

/** String resource ids used by the guide screens. */
public final class StringRes {
    public static final int next = R.string.next;
    public static final int go_setting = R.string.go_setting;
    public static final int location_tip3 = R.string.location_tip3;

    private StringRes() {
    }
}
