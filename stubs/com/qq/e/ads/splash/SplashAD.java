// Stand-in for the GDT (Tencent Youlianghui) ad SDK: every request answers "no ad"; not the vendor's code.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * A splash ad request. {@link #fetchAndShowIn} answers {@link SplashADListener#onNoAD} on the
 * main looper.
 */
public class SplashAD {
    private static final String TAG = "SplashAD";

    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param skipContainer the view that would show the countdown and skip the ad
     * @param fetchDelay    fetch timeout in milliseconds
     */
    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Fetches the ad to show it in adContainer; the stand-in always reports no ad.
     */
    public void fetchAndShowIn(ViewGroup adContainer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String message = "no ad for pos " + posId + " (stand-in SDK)";
                Log.i(TAG, message);
                listener.onNoAD(new AdError(AdError.NO_AD, message));
            }
        });
    }
}
