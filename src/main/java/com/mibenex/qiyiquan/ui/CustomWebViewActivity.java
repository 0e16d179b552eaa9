/*
 * Hosts a ProgressWebView that opens a URL, alias and referer passed in through the launching
 * Intent, with a bottom toolbar for back, forward, refresh, bookmark, home and video hand-off.
 * Button states are recalculated in updateToolbarItems from the web view's history, loading flag
 * and detected pushVideoUrl. Video detection helpers check URL extensions and query parameters
 * against VConstants.videos_download. Ads are set up during initViews: a delayed TTAdNative
 * banner, plus one interstitial whose SDK alternates on each creation through the
 * INTERSTITIAL_TYPE preference. onDestroy cancels the delayed banner load and destroys the web
 * view and every ad object that was created.
 */
package com.mibenex.qiyiquan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.ad.csj.TTAdUtils;
import com.mibenex.qiyiquan.model.HistoryItem;
import com.mibenex.qiyiquan.ui.activity.VideoAdActivity;
import com.mibenex.qiyiquan.ui.adapter.PushtvListAdapter;
import com.mibenex.qiyiquan.ui.web.MyWebChromeClient;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.SharePreferencesUtil;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.utils.VConstants;
import com.mibenex.qiyiquan.view.CustomPopWindow;
import com.mibenex.qiyiquan.view.FullscreenHolder;
import com.mibenex.qiyiquan.view.ProgressWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the IWebPageView for its web view and as the listener for UnifiedInterstitialAD load and
 * video-playback callbacks.
 */
public class CustomWebViewActivity extends BaseWebActivity implements IWebPageView, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private ViewGroup bannerContainer;
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Copy of the INTERSTITIAL_TYPE preference read in onCreate; 0 selects the TTAdNative
     * interstitial and any other value selects UnifiedInterstitialAD.
     */
    private int adType;

    /**
     * One-time latch so the cast tip toast appears only the first time a video URL is seen in this
     * activity instance.
     */
    private boolean firstShowCastTips;
    private ImageButton bookmarkBtn;
    private ImageButton fullscreenBtn;
    private ImageButton homeBtn;
    private ImageButton leftBtn;
    private ImageButton pushtvBtn;
    private ImageButton refreshBtn;
    private ImageButton remoteBtn;
    private ImageButton rightBtn;
    private AppCompatButton searchBtn;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Its public fields pushVideoUrl, isloading and mContext are read or assigned directly from
     * this class.
     */
    private ProgressWebView customWebView;
    // 视频全屏容器
    private FrameLayout videoFullView;
    public static final String TAG = "ADCustomWebViewActivity";

    private MyWebChromeClient mWebChromeClient;

    // 设备列表弹窗
    private CustomPopWindow mListPopWindow;
    private View mListView;
    private PushtvListAdapter mDevicesAdapter;
    private Context mContext;


    /**
     * These three hold the Intent extras that actionStart wrote, and they are passed unchanged to
     * openNavUrl.
     */
    private String mNavUrl;
    private String mAlias;
    private String mReferer;

    /**
     * A null alias becomes "0" and a null referer becomes "", but the url is stored as given. The
     * context is cast to Activity to apply the push/pop transition, so callers must pass an
     * Activity.
     */
    public static void actionStart(Context context, String url, String alias, String referer) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("navUrl", url);
        String ref = referer != null ? referer : "";
        String localAlias = alias != null ? alias : "0";
        intent.putExtra("alias", localAlias);
        intent.putExtra("referer", ref);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push, R.anim.pop);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * finish is called after super so that the pop_out/push_out exit animation can be set straight
     * after it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pop_out, R.anim.push_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web_view);

        // Read before initViews, because initViews calls initAdSDKConfig, which chooses the
        // interstitial SDK from this value.
        adType = SharePreferencesUtil.getIntSharePreferences(this, "INTERSTITIAL_TYPE", 0);

        // Must run before setSupportActionBar, since the toolbar field is only assigned inside
        // initViews.
        initViews();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the NullPointerException is caught and only
        // printed, and the rest of setup still runs.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mContext = this;
        mNavUrl = getIntent().getStringExtra("navUrl");
        mAlias = getIntent().getStringExtra("alias");
        mReferer = getIntent().getStringExtra("referer");
        // The same chrome client instance is later checked in onKeyDown and told to exit
        // fullscreen in hideCustomView.
        mWebChromeClient = new MyWebChromeClient(this);
        // The web view's context is assigned before openNavUrl so that it is available while the
        // first page loads.
        customWebView.mContext = mContext;
        customWebView.setWebChromeClient(mWebChromeClient);
        customWebView.openNavUrl(mNavUrl, mAlias, mReferer);

        remoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customWebView.reload();
            }
        });
        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(getApplicationContext(), "webbofang");
                // Opens VideoAdActivity with the currently detected URL, but unlike pushVideoToTV
                // it does not check for an empty value first.
                VideoAdActivity.start(CustomWebViewActivity.this, customWebView.pushVideoUrl);
            }
        });
        // The button stays hidden, although updateToolbarItems still switches its icon and enabled
        // state.
        fullscreenBtn.setVisibility(View.GONE);
        bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a bookmark from the current page title and URL and stamps it with today's
                // date formatted as yyyy-MM-dd.
                HistoryItem item = new HistoryItem();
                item.setName(customWebView.getTitle());
                item.setTargetUrl(customWebView.getUrl());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                item.setPushTime(df.format(new Date(System.currentTimeMillis())));
                // The item is stored through the ClingDataUtils singleton, and a confirmation
                // toast follows.
                ClingDataUtils.getInstance().addBookmarkItem(item);
                ToastUtil.showMessage(getString(R.string.bookmark_has_collected));
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一页
                if (customWebView.canGoBack()) {
                    customWebView.goBack();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a history check; updateToolbarItems disables this button when
                // there is no forward entry.
                customWebView.goForward();
            }
        });
        // Starts disabled and is enabled only once updateToolbarItems sees a non-empty
        // pushVideoUrl.
        pushtvBtn.setEnabled(false);
        pushtvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushVideoToTV();
            }
        });
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pop_out, R.anim.push_out);
            }
        });
    }

    @Override
    public void initVariables() {

    }

    /**
     * bannerContainer is looked up before initAdSDKConfig because the banner callbacks it
     * schedules add views to that container. The ad setup does not touch any of the views assigned
     * after it.
     */
    private void initViews() {
        // 广告相关
        bannerContainer = findViewById(R.id.bannerContainer);
        initAdSDKConfig();

        bookmarkBtn = findViewById(R.id.webview_bottom_bookmark);
        customWebView = findViewById(R.id.wb_custom_content);
        fullscreenBtn = findViewById(R.id.webview_bottom_fullscreen);
        homeBtn = findViewById(R.id.webview_bottom_home);
        leftBtn = findViewById(R.id.webview_bottom_left);
        pushtvBtn = findViewById(R.id.webview_bottom_pushtv);
        refreshBtn = findViewById(R.id.webview_bottom_refresh);
        remoteBtn = findViewById(R.id.remote_control);
        rightBtn = findViewById(R.id.webview_bottom_right);
        searchBtn = findViewById(R.id.search_btn);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        videoFullView = findViewById(R.id.video_fullView);
    }

    /**
     * Returns whatever container is current, which is the layout's video_fullView until
     * fullViewAddView replaces it.
     */
    public FrameLayout getVideoFullView() {
        return videoFullView;
    }

    /**
     * Asks the chrome client to leave its custom (fullscreen) view, then locks the activity back
     * to portrait.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void loadData() {

    }

    /**
     * 开始进度条
     *
     * @param newProgress
     */
    @Override
    public void startProgress(int newProgress) {
        // Forwards the page-load progress value straight to the web view's own progress bar.
        customWebView.changeProgressWebview(newProgress);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void hindProgressBar() {

    }

    /**
     * 显示webview
     */
    @Override
    public void showWebView() {
        customWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏webview
     */
    @Override
    public void hindWebView() {
        customWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * 全屏容器界面
     *
     * @param view
     */
    @Override
    public void fullViewAddView(View view) {
        // Creates a fresh FullscreenHolder, replaces the layout reference with it, and attaches it
        // to the window's decor view so it covers the whole activity. showVideoFullView and
        // hindVideoFullView then toggle this holder rather than the layout's original container.
        videoFullView = new FullscreenHolder(this);
        videoFullView.addView(view);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(videoFullView);
    }

    @Override
    public void showVideoFullView() {
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        videoFullView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Removing every pending adHandler message stops the one-second delayed banner load from
        // running after the activity is gone.
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        if (customWebView != null) {
            // Loading about:blank before removeAllViews and destroy stops the current page's
            // content before the view is torn down.
            customWebView.loadUrl("about:blank");
            customWebView.removeAllViews();
            customWebView.destroy();
        }
        // Each ad object is destroyed only if it was created; which interstitial exists depends on
        // the SDK chosen in initAdSDKConfig.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }
        if (mTTInterstitialAd != null) {
            mTTInterstitialAd.destroy();
        }
    }

    public void updateWebViewTitle(String pageTitle) {
        toolbarTitle.setText(pageTitle);
    }

    /**
     * Lowercases the extension and returns true only when VConstants.videos_download holds exactly
     * that string; a null extension returns false.
     */
    public boolean isValidateVideo(String ext) {
        if (ext != null) {
            ext = ext.toLowerCase();
            for (int i=0; i<VConstants.videos_download.length; i++) {
                if (VConstants.videos_download[i].equals(ext)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the URL itself when its own extension is a known video type, and otherwise searches
     * its query parameters. The result is "" when neither gives a match.
     */
    public String findVideoUrl(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!isValidateVideo(ext)) {
            return getVideoUrlParam(url);
        }
        return url;
    }

    public String getVideoUrlParam(String url) {
        // 获取参数
        int paramIndex = url.indexOf("?");
        String param = url.substring(paramIndex+1);
        // 将参数用&分隔
        String params[] = param.split("&");
        for (int i=0; i<params.length; i++) {
            String item = params[i];
            int valueIndex = item.indexOf("=");
            // Skips items that have no "=" or nothing after it, so "flag" and "key=" are never
            // tested.
            if (valueIndex != -1 && (item.length() > valueIndex+1)) {
                String value = item.substring(valueIndex+1);
                String ext = MimeTypeMap.getFileExtensionFromUrl(value);
                if (isValidateVideo(ext)) {
                    return value;
                }
            }
        }
        return "";
    }

    public void addAllDownload(String url) {
    }

    /**
     * Recomputes every toolbar button from the web view's current state. Back and forward follow
     * the history, refresh is disabled while isloading is true, and the cast and fullscreen
     * buttons are enabled only when pushVideoUrl is non-empty.
     */
    public void updateToolbarItems() {
        if (customWebView != null) {
            leftBtn.setEnabled(customWebView.canGoBack());
            if (customWebView.canGoBack()) {
                leftBtn.setImageResource(R.mipmap.ic_left);
            } else {
                leftBtn.setImageResource(R.mipmap.ic_left_disable);
            }

            rightBtn.setEnabled(customWebView.canGoForward());
            if (customWebView.canGoForward()) {
                rightBtn.setImageResource(R.mipmap.ic_right);
            } else {
                rightBtn.setImageResource(R.mipmap.ic_right_disable);
            }

            homeBtn.setEnabled(true);
            // Home is always enabled, while refresh turns off for as long as a page is loading.
            refreshBtn.setEnabled(!customWebView.isloading);

            if (customWebView.pushVideoUrl != null && customWebView.pushVideoUrl.length() > 0) {
                pushtvBtn.setImageResource(R.mipmap.ic_pushtv);
                pushtvBtn.setEnabled(true);

                fullscreenBtn.setImageResource(R.mipmap.ic_video_fullscreen);
                fullscreenBtn.setEnabled(true);
                // Shown once per activity instance; later detections update the buttons without
                // another toast.
                if (!firstShowCastTips) {
                    firstShowCastTips = true;
                    ToastUtil.showMessage(getString(R.string.pushtv_tips));
                }
            } else {
                pushtvBtn.setImageResource(R.mipmap.ic_pushtv_disable);
                pushtvBtn.setEnabled(false);

                fullscreenBtn.setImageResource(R.mipmap.ic_video_fullscreen_disable);
                fullscreenBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves fullscreen video, then steps back in web history, and only
        // finishes the activity when there is no history left. In the first two cases it returns
        // true to consume the event. Other keys return false without reaching super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebChromeClient.inCustomView()) {
                    hideCustomView();
                    return true;
                }
                if (customWebView.canGoBack()) {
                    customWebView.goBack();
                    return true;
                } else {
                    finish();
                    overridePendingTransition(R.anim.pop_out, R.anim.push_out);
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both handled cases still fall through to super, whose return value is passed back.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.pop_out, R.anim.push_out);
                break;
            case R.id.action_pushtv:
                pushVideoToTV();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs only when a popup is recorded. It drops the popup, list view and adapter references and
     * resets the window alpha to 1 so the screen is no longer dimmed.
     */
    public void closePopupWindow() {
        if (null != mListPopWindow) {
            mListPopWindow = null;
            mListView = null;
            mDevicesAdapter = null;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Refreshes the device list only when an adapter is currently held.
     */
    private void updateList(View view, boolean flag) {
        if (null != mDevicesAdapter) {
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    // 推送
    public void pushVideoToTV() {
        // A null or empty detected URL shows a toast and stops there. Otherwise the event is
        // logged through TCAgent and VideoAdActivity is opened with the URL.
        if (TextUtils.isEmpty(customWebView.pushVideoUrl)) {
            ToastUtil.showMessage("未检测到有效播放地址，请重试");
            return;
        }
        TCAgent.onEvent(getApplicationContext(), "webbofang");
        VideoAdActivity.start(this, customWebView.pushVideoUrl);
    }

    //#################################广告相关#####################################
    private void initAdSDKConfig() {
        // The TTAdNative instance is created first because both the banner and the interstitial
        // loaders call it. The banner request is posted one second later through adHandler, which
        // onDestroy clears.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadExpressBannerAd("YOUR_CSJ_BANNER_CODE_ID", TTAdUtils.getWidth(CustomWebViewActivity.this), 0);
            }
        }, 1000);
        // 穿山甲插屏与广点通插屏交替展示
        if (adType == 0) {
            // The opposite value is written back so the next activity uses the other SDK. A stored
            // 0 loads the TTAdNative interstitial at half the screen's width and height, for
            // example 1080x2340 becomes 540x1170, and stores 1. A stored 1 loads
            // UnifiedInterstitialAD and stores 0.
            SharePreferencesUtil.setIntSharePreferences(this, "INTERSTITIAL_TYPE", 1);
            loadExpressInterstitialAd("YOUR_CSJ_INTERSTITIAL_CODE_ID", TTAdUtils.getWidth(this)/2, TTAdUtils.getHeight(this)/2);
        } else {
            SharePreferencesUtil.setIntSharePreferences(this, "INTERSTITIAL_TYPE", 0);
            showInterstitialAD();
        }
    }
    //#################################CSJ广告相关#####################################
    private Handler adHandler = new Handler();
    /**
     * Assigned in initAdSDKConfig and must be non-null before either express loader runs.
     */
    private TTAdNative mTTAdNative;
    /**
     * Latch so the "downloading" toast is shown only on the first active-download callback.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Both ad references are kept so that onDestroy can release them; each new load replaces the
     * previous reference.
     */
    private TTNativeExpressAd mTTBannerAd;
    private TTNativeExpressAd mTTInterstitialAd;

    /**
     * The request is asynchronous: only the first returned ad is kept and rendered, and it is
     * shown from onRenderSuccess because showing needs a rendered view. Load errors are only
     * logged, so no interstitial appears.
     */
    private void loadExpressInterstitialAd(String codeId, int width, int height) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId(codeId)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size
                .build();
        //请求广告，异步请求，对请求回调的广告作进一步处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "code:" + code + " message:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With a null or empty list the method returns and leaves any earlier
                // mTTInterstitialAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                //加载的是第一个广告
                mTTInterstitialAd = ads.get(0);
                mTTInterstitialAd.render();
                //设置广告交互监听回调
                mTTInterstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAG, "onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "onRenderSuccess");
                        // Shown over this activity as soon as rendering succeeds; render failures
                        // are only logged.
                        mTTInterstitialAd.showInteractionExpressAd(CustomWebViewActivity.this);
                    }

                    @Override
                    public void onAdDismiss() {

                    }
                });
            }
        });
    }

    /**
     * The container is emptied before the request and again on error, so a failed load leaves no
     * banner. The height passed from initAdSDKConfig is 0.
     */
    private void loadExpressBannerAd(String codeId, int width, int height) {
        bannerContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size
                .build();
        //请求广告，异步请求，对请求回调的广告作进一步处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTBannerAd = ads.get(0);
                // 30 * 1000 = 30000, the carousel interval in milliseconds, meaning the banner
                // rotates every 30 seconds.
                mTTBannerAd.setSlideIntervalTime(30 * 1000);
                // The listener is attached before render so that onRenderSuccess can insert the
                // rendered view into the container.
                bindAdListener(mTTBannerAd);
                mTTBannerAd.render();
            }
        });
    }

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Wires up rendering, dislike and, for download-type ads only, download progress toasts.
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
                // Clearing the container first keeps exactly one banner view on screen, even when
                // a carousel renders again.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads of any other interaction type return here and get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active callback toasts, because this callback fires repeatedly as
                // bytes arrive.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastUtil.showMessage(CustomWebViewActivity.this, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage(CustomWebViewActivity.this, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage(CustomWebViewActivity.this, "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtil.showMessage(CustomWebViewActivity.this, "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

    }

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The dislike dialog is tied to this activity. Choosing a reason removes the banner from
        // the container, while cancelling only shows a toast.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                ToastUtil.showMessage(CustomWebViewActivity.this, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage(CustomWebViewActivity.this, "点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    //#################################GDT广告相关#####################################
    private void showInterstitialAD() {
        // Any previous instance is closed, destroyed and cleared before a new one is built. This
        // activity is passed as the load listener, so the result arrives in onADReceive or onNoAD.
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        interstitialAD = new UnifiedInterstitialAD(this, "YOUR_GDT_INTERSTITIAL_POS_ID", this);
        // 设置视频播放策略（1：自动播放）
        interstitialAD.setVideoPlayPolicy(1);
        interstitialAD.loadAD();
    }

    @Override
    public void onADReceive() {
        // 视频类型的插屏广告需要监听视频播放
        if (interstitialAD.getAdPatternType() == 2) {
            // The media listener is set only for that pattern type, so the onVideo* callbacks
            // below fire only for video interstitials.
            interstitialAD.setMediaListener(this);
        }
        // Shown as a popup only if the ad is still valid when the load callback arrives.
        if (interstitialAD != null && interstitialAD.isValid()) {
            interstitialAD.showAsPopupWindow();
        }
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs the error code and message; no interstitial is shown and no retry is made.
        Log.d(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked : ");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpened() {
    }

    /**
     * Only logs; the instance is released by the next showInterstitialAD call or by onDestroy.
     */
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    /**
     * This and the remaining video callbacks only log playback stages and affect no state.
     */
    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long duration) {
        Log.i(TAG, "onVideoReady, duration = " + duration);
    }

    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.i(TAG, "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }
}
