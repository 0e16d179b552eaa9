/*
 * Static helpers that resolve string and color resources through the application context from
 * DlanApplication, so callers need no Context of their own.
 */
package com.mibenex.qiyiquan.utils;

import androidx.core.content.ContextCompat;

import com.mibenex.qiyiquan.DlanApplication;

/**
 * Resource lookups through the application context.
 */
public class Res {

    public static String getStr(int resId) {
        return DlanApplication.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(DlanApplication.getContext(), resId);
    }
}
