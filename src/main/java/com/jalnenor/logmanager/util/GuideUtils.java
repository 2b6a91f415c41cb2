package com.jalnenor.logmanager.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.bumptech.glide.Glide;

import java.util.Locale;

/** Helpers shared by the connection guide screens. */
public final class GuideUtils {

    private GuideUtils() {
    }

    /** True when the phone's language is Chinese; the guides then show the Chinese images. */
    public static boolean isChineseLocale() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static void loadGuideImage(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    /** True when the system location service is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(lm);
    }

    /** True when fine location, the permission the location guide asks for, is held. */
    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
