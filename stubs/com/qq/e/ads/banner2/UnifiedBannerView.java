// Stand-in for the GDT (Tencent Youlianghui) ad SDK: every request answers "no ad"; not the vendor's code.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * The banner's view, added to the caller's container. {@link #loadAD()} answers
 * {@link UnifiedBannerADListener#onNoAD} on the main looper, so the view stays empty.
 */
public class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "UnifiedBannerView";

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAd = new Runnable() {
        @Override
        public void run() {
            String message = "no ad for pos " + posId + " (stand-in SDK)";
            Log.i(TAG, message);
            listener.onNoAD(new AdError(AdError.NO_AD, message));
        }
    };

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(noAd);
    }

    /**
     * Drops an answer not yet delivered.
     */
    public void destroy() {
        handler.removeCallbacks(noAd);
    }
}
