/*
 * Shows a full-screen splash, waits 1.5 seconds, tries to show a splash ad, then opens
 * MainDlanActivity. Control runs onCreate, postDelayed, next, showAd and loadSplashAd in turn.
 * From there the ad SDK calls back into listener methods, and the ending callbacks call
 * goToMainActivity, which starts the main screen and finishes this one. A date check can skip the
 * ad request and use a plain two-second wait instead. Analytics events are logged at each ad
 * stage, download-type ads get a listener that shows toasts, and the back key is consumed.
 */
package com.mibenex.qiyiquan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.ad.csj.TTAdUtils;
import com.mibenex.qiyiquan.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    /**
     * Fetch timeout in milliseconds passed to loadSplashAd; if the SDK delivers nothing within
     * 5000 ms it calls onTimeout, which moves on to the main screen.
     */
    private static final int AD_TIME_OUT = 5000;

    /**
     * Receives the SDK's splash view; it stays null when the date check returns early, since the
     * lookup happens after that check.
     */
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private boolean mForceGoMain;
    private RelativeLayout adRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // The fullscreen flag hides the status bar so the splash uses the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        postDelayed();
    }

    private void postDelayed() {
        // The Handler is created on the UI thread, so next runs on the main looper 1500 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, 1500);
    }

    private void showAd() {
        loadSplashAd();
    }

    /**
     * Formats the current date in the default time zone as yyyyMMdd and parses it, so dates
     * compare numerically in calendar order; eight digits top out at 99991231, well inside int
     * range.
     */
    private int getTodayDate(){
        Date indexindex = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String nowD1 = sdf.format(indexindex);
        return Integer.parseInt(nowD1);
    }

    /**
     * Every path out of here ends in goToMainActivity(), whether the ad errors, times out, is null,
     * is skipped, or finishes playing.
     */
    private void loadSplashAd() {
        int date = getTodayDate();
        // When today's yyyyMMdd value is below the cutoff constant, no ad is requested; the flow
        // just waits 2000 ms and moves on, and the return keeps the SDK untouched.
        if(date < 20201212){
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    goToMainActivity();
                }
            }, 2000);
            return;
        }
        //初始化控件
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        // The ad loader comes from the shared holder and is bound to this activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The slot asks for deep-link support and an image sized to the width and height from
        // TTAdUtils, so the creative matches the screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(TTAdUtils.getWidth(this), TTAdUtils.getHeight(this))
                .build();
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error code and message are not used; only an event is logged before leaving.
                TCAgent.onEvent(SplashActivity.this, "kaipingonError");
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                TCAgent.onEvent(SplashActivity.this, "kaipingonTimeout");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is handled like a failed load.
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                TCAgent.onEvent(SplashActivity.this, "kaipingonSplashAdLoad");
                View view = ad.getSplashView();
                // The isFinishing check stops a view from being attached to an activity that is
                // already closing, for example after another callback has navigated away.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                    // Clearing first keeps exactly one splash view in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    // With no displayable view the flow moves on, yet the listeners below are
                    // still registered on the ad.
                    goToMainActivity();
                }

                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        TCAgent.onEvent(SplashActivity.this, "kaipingonClick");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        TCAgent.onEvent(SplashActivity.this, "kaipingonAdshow");
                    }

                    @Override
                    public void onAdSkip() {
                        TCAgent.onEvent(SplashActivity.this, "kaipingonAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        TCAgent.onEvent(SplashActivity.this, "kaipingonAdTimeOver");
                        goToMainActivity();
                    }
                });
                //判断是否为下载类型广告，设置下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the "downloading" toast appears once even though
                        // onDownloadActive fires repeatedly with progress; the other states toast
                        // every time.
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });

                }
            }
        }, AD_TIME_OUT);
    }

    private void showToast(String message){
        ToastUtil.showMessage(this, message);
    }

    private void next() {
        showAd();
    }

    /**
     * Finishing after startActivity removes the splash from the back stack, so back from the main
     * screen does not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainDlanActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home so the splash cannot be left early; other keys get
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
