// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point after {@link TTAdSdk#init}: makes the objects that issue ad requests.
 */
public class TTAdManager {

    TTAdManager() {
    }

    /**
     * @param context the Activity the ads would be shown in
     */
    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }
}
