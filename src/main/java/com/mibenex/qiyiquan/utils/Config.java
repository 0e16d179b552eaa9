/*
 * Keeps an application context and copies the display's pixel size into ScreenUtils, whose values
 * hold only after init has run.
 */
package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Config {
    public static Context mContext;

    public static void init(Context context){
        mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenUtils.HEIGHT = metrics.heightPixels;
        ScreenUtils.WIDTH = metrics.widthPixels;
    }
}
