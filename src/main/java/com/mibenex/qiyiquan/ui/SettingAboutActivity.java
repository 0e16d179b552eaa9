/*
 * Settings and about screen. It sets a white status bar with dark icons and wires rows for an
 * update notice, an external contact link, and the privacy policy and user agreement pages. It
 * shows the player decoder stored in preferences under "play_codec". It also loads two banner ads:
 * a TTNativeExpressAd that is swapped into express_container once it renders, and a
 * UnifiedBannerView in gdt_container that reports back through this activity's listener methods.
 * onDestroy destroys whichever ads exist.
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.ad.csj.TTAdUtils;
import com.mibenex.qiyiquan.utils.SharePreferencesUtil;
import com.mibenex.qiyiquan.utils.ToastUtil;

import java.util.List;

public class SettingAboutActivity extends AppCompatActivity implements UnifiedBannerADListener {
    /**
     * Created in initTTSDKConfig, which must happen before loadExpressAd uses it.
     */
    private TTAdNative mTTAdNative;
    /**
     * The most recently loaded express ad, kept so that onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;
    private FrameLayout mExpressContainer;
    private FrameLayout mGdtContainer;
    /**
     * Makes the "downloading" toast appear once per activity instead of on every progress
     * callback.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The current banner view; initGdtBanner destroys an existing one before it builds a new one.
     */
    private UnifiedBannerView bv;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingAboutActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // setStatusBarColor exists only from API 21, hence this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        // The fullscreen layout flag lets content draw under the status bar, and the light flag
        // makes the status bar icons dark against the white background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        TextView toolbar = findViewById(R.id.toolbar);
        toolbar.setText("设置");
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("已经是最新版本了");
            }
        });

        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客服
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DGROUP_KEY_PLACEHOLDER"));
                // startActivity throws when no installed app handles the link; the empty catch
                // turns the tap into a no-op.
                try {
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私政策
                WebViewActivity.start(SettingAboutActivity.this, "https://app-docs.example/privacy.html");
            }
        });

        findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                WebViewActivity.start(SettingAboutActivity.this, "https://app-docs.example/terms-of-use.html");
            }
        });

        String[] codes = {"IJK解码", "EXO解码", "系统MediaPlay解码", "腾讯X5播放器"};
        TextView text = findViewById(R.id.codec_name);
        // Defaults to 0, so the first decoder label shows when nothing is stored. A stored value
        // outside 0 to 3 leaves the text as the layout set it.
        int playCodec = SharePreferencesUtil.getIntSharePreferences(this, "play_codec", 0);
        switch (playCodec) {
            case 0:
                text.setText("IJK解码");
                break;
            case 1:
                text.setText("EXO解码");
                break;
            case 2:
                text.setText("MediaPlay解码");
                break;
            case 3:
                text.setText("腾讯X5播放器");
                break;
        }

        //穿山甲广告
        mExpressContainer = findViewById(R.id.express_container);
        initTTSDKConfig();

        //广点通广告
        mGdtContainer = findViewById(R.id.gdt_container);

        initGdtBanner();
    }


    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Requests one banner as wide as TTAdUtils.getWidth reports, with 0 passed as the height.
        loadExpressAd("YOUR_CSJ_CODE_ID", TTAdUtils.getWidth(this), 0);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {

        // Any older ad view is removed while the new request is pending.
        mExpressContainer.removeAllViews();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is treated as no ad, and the container stays empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                mTTAd = ads.get(0);
                // The banner rotates every 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // The rendered view reaches the screen in onRenderSuccess, not at this call.
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever the container held with the rendered ad view.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // The dislike dialog is attached before the download-type check returns, so every ad type
        // gets it.
        bindDislike(ad, false);
        // 仅下载类广告需要监听下载状态
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active callback shows a toast; nothing in this class resets the
                // flag.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastUtil.showMessage(SettingAboutActivity.this, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage(SettingAboutActivity.this, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage(SettingAboutActivity.this, "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtil.showMessage(SettingAboutActivity.this, "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    /**
     * 设置广告的不喜欢回调
     *
     * @param ad
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Picking a reason removes the ad from express_container, while cancelling only shows a
        // toast.
        ad.setDislikeCallback(SettingAboutActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                ToastUtil.showMessage(SettingAboutActivity.this, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage(SettingAboutActivity.this, "点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    private void initGdtBanner() {
        if (bv != null) {
            mExpressContainer.removeView(bv);
            bv.destroy();
        }
        // This activity is passed as the listener, so load results arrive in onNoAD and the other
        // banner callbacks below.
        bv = new UnifiedBannerView(this, "YOUR_GDT_POS_ID", this);
        mGdtContainer.addView(bv, getUnifiedBannerLayoutParams());
        bv.loadAD();

    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // The width matches the width of the first banner.
        return new FrameLayout.LayoutParams(TTAdUtils.getWidth(this), FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTTAd stays null when no express ad was loaded, hence the check.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (bv != null) {
            bv.destroy();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed banner request is shown to the user as a toast with the SDK's error message.
        ToastUtil.showMessage(adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
