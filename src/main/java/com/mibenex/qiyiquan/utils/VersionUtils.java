package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mibenex.qiyiquan.DlanApplication;

/**
 * App information from the package manager.
 */
public class VersionUtils {

    /**
     * The application label as the launcher shows it.
     */
    public static String getAppName() {
        Context context = DlanApplication.getContext();
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
