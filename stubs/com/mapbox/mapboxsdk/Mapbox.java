// Stand-in for the Mapbox Maps SDK's Mapbox: the served SDK (9.2.1) needs its native .so (Android
// ABIs only) and mapbox-android-accounts, which no registry serves. This keeps the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * The app-wide Mapbox set-up, holding the access token.
 */
public final class Mapbox {

    private static Mapbox instance;

    private String accessToken;

    /** Returns the one instance, holding the latest token given. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        instance.accessToken = accessToken;
        return instance;
    }
}
