/*
 * Gives the current screen width and height in pixels, read from the display metrics of the given
 * context's resources, so results follow that context's configuration.
 */
package com.mibenex.qiyiquan.ad.csj;

import android.content.Context;

/**
 * Screen size in pixels for ad requests.
 */
public class TTAdUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
