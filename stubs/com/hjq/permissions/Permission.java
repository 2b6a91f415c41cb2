/*
 * Seven platform permission names only; the library's Permission class defines many more.
 */
package com.hjq.permissions;

import android.Manifest;

/** Stand-in for XXPermissions' Permission: the platform's permission names. */
public final class Permission {
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS;
    public static final String READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
    public static final String READ_MEDIA_VIDEO = Manifest.permission.READ_MEDIA_VIDEO;
    public static final String NEARBY_WIFI_DEVICES = Manifest.permission.NEARBY_WIFI_DEVICES;
    public static final String BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN;
    public static final String BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT;

    private Permission() {
    }
}
