package com.mibenex.qiyiquan.ad.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mibenex.qiyiquan.ad.utils.Constants;

/**
 * Starts the CSJ ad SDK once and hands out its ad manager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    /**
     * Call once from the Application; later calls do nothing.
     */
    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig());
        sInit = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(Constants.CSJ_APP_ID)
                .appName(Constants.APP_NAME)
                .build();
    }
}
