// Stand-in for the GDT (Tencent Youlianghui) ad SDK: every request answers "no ad"; not the vendor's code.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Told about the banner: received, shown, clicked, closed or no ad.
 */
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
