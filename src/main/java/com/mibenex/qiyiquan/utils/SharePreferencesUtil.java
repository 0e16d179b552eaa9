/*
 * Reads and writes int values in the package-named _preferences file, opening it on each call from
 * the context the caller passes.
 */
package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values in the app's default SharedPreferences file (the same file SPUtils uses).
 */
public class SharePreferencesUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getIntSharePreferences(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setIntSharePreferences(Context context, String key, int value) {
        // apply stores the value in the background, while getIntSharePreferences sees the new
        // value at once.
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
