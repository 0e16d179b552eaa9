// Stand-in for the CSJ (Pangle) ad SDK: every request answers "no ad"; not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The stand-in's TTAdNative: every request is answered with onError(20001, "no ad ..."), posted
 * on the main looper so it arrives later, as from the real SDK.
 */
class NoAdNative implements TTAdNative {
    private static final String TAG = "TTAdNative";
    /** The SDK's "no ad filled" error code. */
    static final int NO_AD = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, noAd());
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answerNoAd(listener);
    }

    private void answerNoAd(final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, noAd());
            }
        });
    }

    private static String noAd() {
        String message = "no ad (stand-in SDK)";
        Log.i(TAG, message);
        return message;
    }
}
