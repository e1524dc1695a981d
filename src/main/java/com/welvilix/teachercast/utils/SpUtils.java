package com.welvilix.teachercast.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's "app_config" preferences (e.g. "first_open").
 */
public class SpUtils {

    private static final String NAME = "app_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * @return the stored value, false when the key was never stored
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
