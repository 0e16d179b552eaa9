/*
 * Shows a full-screen splash ad before passing a video URL on to a player, then closes itself.
 * start() puts the URL in the "play_url" extra. onCreate() reads it back and calls loadSplashAd(),
 * and the ad SDK's main-thread callbacks decide when playVideoAndFinish() runs. playUrl is the
 * only state the callbacks share with playback, so it is set before the ad request goes out. Back
 * and home keys are swallowed, so the screen leaves only through the ad flow.
 */
package com.mibenex.qiyiquan.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.smtt.sdk.TbsVideo;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.ad.csj.TTAdUtils;
import com.mibenex.qiyiquan.utils.ToastUtil;

public class VideoAdActivity extends AppCompatActivity {

    private RelativeLayout adRoot;
    /**
     * Holds the ad's splash view. It is looked up in loadSplashAd() and checked for null before a
     * view is added.
     */
    private FrameLayout mSplashContainer;
    // 开屏广告加载超时时间(毫秒)
    private static final int AD_TIME_OUT = 5000;
    /**
     * Built from the shared TTAdManagerHolder for this activity and used for its one splash
     * request.
     */
    private TTAdNative mTTAdNative;
    private String playUrl;

    /**
     * The extra key here must match the one read in onCreate(), or playUrl arrives as null.
     */
    public static void start(Context activity,String playUrl) {
        Intent intent = new Intent(activity, VideoAdActivity.class);
        intent.putExtra("play_url", playUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advideo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before showAd(), so every callback path below already has the URL it hands to the
        // player.
        playUrl = getIntent().getStringExtra("play_url");
        // Logs an analytics event named "videoad" each time the screen is created.
        TCAgent.onEvent(this,"videoad");
        showAd();
    }

    private void showAd() {
        loadSplashAd();
    }

    /**
     * Every outcome of the request (error, timeout, empty ad, skip, countdown end) ends in
     * playVideoAndFinish(), so this screen always leads on to playback.
     */
    private void loadSplashAd() {
        // The slot asks for an image sized to the width and height from TTAdUtils. The request
        // gets AD_TIME_OUT (5000 ms), and onTimeout() handles an ad that does not arrive in that
        // time.
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        //step2:创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(TTAdUtils.getWidth(this), TTAdUtils.getHeight(this))
                .build();

        //步骤3:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // Load errors are logged under their own event name and go straight on to
                // playback; the code and message are not kept.
                TCAgent.onEvent(VideoAdActivity.this,"kaipingonError");
                playVideoAndFinish();
            }

            @Override
            @MainThread
            public void onTimeout() {
                TCAgent.onEvent(VideoAdActivity.this,"kaipingonTimeout");
                playVideoAndFinish();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad goes straight to playback, and the return keeps the listener setup
                // below from using it.
                if (ad == null) {
                    playVideoAndFinish();
                    return;
                }
                TCAgent.onEvent(VideoAdActivity.this,"kaipingonSplashAdLoad");

                //获取SplashView
                View view = ad.getSplashView();
                // The splash view is attached only while the activity is not finishing; otherwise
                // playback starts at once.
                if (view != null && mSplashContainer != null && !VideoAdActivity.this.isFinishing()) {
                    // Clearing first keeps the container to a single splash view.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(view);

                } else {
                    playVideoAndFinish();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        TCAgent.onEvent(VideoAdActivity.this,"kaipingonClick");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        TCAgent.onEvent(VideoAdActivity.this,"kaipingonAdshow");

                    }

                    @Override
                    public void onAdSkip() {
                        TCAgent.onEvent(VideoAdActivity.this,"kaipingonAdSkip");

                        playVideoAndFinish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        TCAgent.onEvent(VideoAdActivity.this,"kaipingonAdTimeOver");

                        playVideoAndFinish();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-ad flag that shows the in-progress toast only on the first progress
                        // callback. Pause, failure, finish and install show their toast every
                        // time.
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

    /**
     * Shared by the download callbacks and the case where no app can play the video.
     */
    private void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * 播放视频并关闭当前页面; without the X5 player the url goes to the system's video player.
     */
    private void playVideoAndFinish() {
        // When the X5 player is available the URL goes to it. Otherwise the system is asked;
        // either way finish() runs afterwards, even if nothing could play the video.
        if (TbsVideo.canUseTbsPlayer(getApplicationContext())){
            TbsVideo.openVideo(getApplicationContext(), playUrl);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(playUrl), "video/*"));
            } catch (ActivityNotFoundException e) {
                showToast("没有可以播放视频的应用");
            }
        }
        this.finish();
    }

    /**
     * Returning true consumes the back and home keys, so those keys do not close the ad screen;
     * all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
