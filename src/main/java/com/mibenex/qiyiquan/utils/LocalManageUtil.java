package com.mibenex.qiyiquan.utils;

import android.content.Context;

/**
 * Language handling for activity contexts. The app stores no language choice, so the system
 * locale is the one applied.
 */
public class LocalManageUtil {

    /**
     * Returns the context itself: with no language choice stored, it already uses the system
     * locale.
     */
    public static Context setLocal(Context context) {
        return context;
    }
}
