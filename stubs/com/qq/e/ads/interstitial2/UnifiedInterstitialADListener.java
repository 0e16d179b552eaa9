// Stand-in for the GDT (Tencent Youlianghui) ad SDK: every request answers "no ad"; not the vendor's code.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/**
 * Told about the interstitial: received, video cached, shown, clicked, closed or no ad.
 */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
