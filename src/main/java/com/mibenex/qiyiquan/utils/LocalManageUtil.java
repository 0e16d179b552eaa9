package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Language handling for activity contexts. The app stores no language choice, so the system
 * locale is the one applied.
 */
public class LocalManageUtil {

    /**
     * Returns the context itself when it already uses the system locale, else a context
     * configured for it.
     */
    public static Context setLocal(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        Configuration current = context.getResources().getConfiguration();
        if (locale == null || locale.equals(current.getLocales().get(0))) {
            return context;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
