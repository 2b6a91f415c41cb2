package com.jalnenor.logmanager.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in the foreground, which each screen reports from onResume; held weakly
 * so a finished screen can be collected.
 */
public class LogLifecycle {
    public static final LogLifecycle instance = new LogLifecycle();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
