/*
 * Reads and writes boolean and long values by key in one private preferences file, which
 * getPreferences opens afresh on every call.
 */
package com.quavidor.amplifire.volume.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and times of the app, all kept in one preferences file.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "volume_booster";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        // apply writes to disk in the background, while reads in the same process see the new
        // value at once.
        getPreferences(context).edit().putBoolean(tag, enable).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        // Returns defaultValue only when the key was never stored, so a stored false can be told
        // apart from a missing key.
        return getPreferences(context).getBoolean(tag, defaultValue);
    }

    public static long getTagValueLong(Context context, String tag, long defaultValue) {
        return getPreferences(context).getLong(tag, defaultValue);
    }

    public static void setTagValueLong(Context context, String tag, long value) {
        getPreferences(context).edit().putLong(tag, value).apply();
    }
}
