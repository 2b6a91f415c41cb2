/*
 * Wraps one private SharedPreferences file; getters pass keys and defaults straight through, and
 * each put or remove opens a fresh editor with one change and hands it to write.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the shared preferences file "settings". With commitNow each
 * change is written before the call returns; otherwise it is written in the background.
 */
public class SettingsStore {
    private final SharedPreferences preferences;
    private final boolean commitNow;

    public SettingsStore(Context context, boolean commitNow) {
        // The application context is used so that a store built from an Activity does not keep
        // that Activity reachable.
        this.preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.commitNow = commitNow;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        write(preferences.edit().putBoolean(key, value));
    }

    public void putInt(String key, int value) {
        write(preferences.edit().putInt(key, value));
    }

    public void putString(String key, String value) {
        write(preferences.edit().putString(key, value));
    }

    public void remove(String key) {
        write(preferences.edit().remove(key));
    }

    private void write(SharedPreferences.Editor editor) {
        // commit blocks until the change is on disk and reports success, which is ignored here;
        // apply updates memory at once and writes to disk later.
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
