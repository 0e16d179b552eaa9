// Stand-in for the GDT (Tencent Youlianghui) ad SDK: every request answers "no ad"; not the vendor's code.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

/**
 * An interstitial ad request. {@link #loadAD()} answers {@link UnifiedInterstitialADListener#onNoAD}
 * on the main looper; no ad is ever held, so there is nothing to show.
 */
public class UnifiedInterstitialAD {
    private static final String TAG = "UnifiedInterstitialAD";

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAd = new Runnable() {
        @Override
        public void run() {
            String message = "no ad for pos " + posId + " (stand-in SDK)";
            Log.i(TAG, message);
            listener.onNoAD(new AdError(AdError.NO_AD, message));
        }
    };

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * @param policy 1 plays video ads automatically
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        handler.post(noAd);
    }

    /**
     * Pattern of the loaded ad (2 = video); 0 while no ad is loaded.
     */
    public int getAdPatternType() {
        return 0;
    }

    /**
     * Whether a loaded ad can still be shown; never, as none is loaded.
     */
    public boolean isValid() {
        return false;
    }

    /**
     * Shows the loaded ad; without one there is nothing to show.
     */
    public void showAsPopupWindow() {
        Log.i(TAG, "showAsPopupWindow: no ad loaded");
    }

    public void close() {
    }

    /**
     * Drops an answer not yet delivered.
     */
    public void destroy() {
        handler.removeCallbacks(noAd);
    }
}
