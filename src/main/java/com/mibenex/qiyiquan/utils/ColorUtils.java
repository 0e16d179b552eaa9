/*
 * Classifies colours as light or dark by weighted brightness.
 */
package com.mibenex.qiyiquan.utils;

import android.graphics.Color;

public class ColorUtils {

    private ColorUtils(){
    }

    public static boolean isLightColor(int color) {
        // On the 0–255 scale, white (255) is light, pure red (about 76) dark.
        return getColorGrayLevel(color) >= 192.0f;
    }

    public static float getColorGrayLevel(int color) {
        return (Color.red(color) * 0.299f) + (Color.green(color) * 0.587f) + (Color.blue(color) * 0.114f);
    }

}
