package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Permission helpers for the guide screens. */
public final class PermissionCompat {

    private PermissionCompat() {
    }

    /** True when the system would show a rationale for the permission, i.e. it was refused once but may still be asked. */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
