package com.dueeeke.videoplayer.util;

import android.util.Log;

/** Stand-in for DKPlayer's L: the player's debug log. */
public final class L {

    private L() {
    }

    public static void d(String msg) {
        Log.d("DKPlayer", msg);
    }
}
