package com.mibenex.qiyiquan.utils;

import com.mibenex.qiyiquan.DlanApplication;

/**
 * Screen size in pixels (set by Config.init) and dp conversion.
 */
public class ScreenUtils {

    public static int WIDTH;
    public static int HEIGHT;

    /**
     * Rounds to the nearest pixel, e.g. 300dp at density 3 gives 900.
     */
    public static int dp2px(float dp) {
        float density = DlanApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
