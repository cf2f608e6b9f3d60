/*
 * put saves a Boolean as a boolean and any other value as its String.valueOf text.
 */
package com.bafenyi.zh.bafenyilib.util;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the publisher SDK's preferences, kept in the app's default SharedPreferences.
 */
public class PreferenceUtil {

    public static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            preferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            preferences().edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
