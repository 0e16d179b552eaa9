/*
 * Reads and writes string values in the file named after the package with the suffix _preferences.
 * The file is opened on each call through the application context from DlanApplication.
 */
package com.mibenex.qiyiquan.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.mibenex.qiyiquan.DlanApplication;

/**
 * String values in the app's default SharedPreferences file.
 */
public class SPUtils {

    /**
     * The file name matches the one SharePreferencesUtil builds, so both classes read and write
     * one store.
     */
    private static SharedPreferences getPreferences() {
        Context context = DlanApplication.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * apply writes in the background, but getString sees the new value at once.
     */
    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
