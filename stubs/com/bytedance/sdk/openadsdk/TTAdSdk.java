// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Starts the SDK once per process and hands out its {@link TTAdManager}.
 */
public final class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    /**
     * Starts the SDK with the app's config; later calls return the same manager.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (adManager == null) {
            Log.i(TAG, "init (stand-in SDK)");
            adManager = new TTAdManager();
        }
        return adManager;
    }

    /**
     * The manager made by {@link #init}, or null before it.
     */
    public static synchronized TTAdManager getAdManager() {
        return adManager;
    }
}
