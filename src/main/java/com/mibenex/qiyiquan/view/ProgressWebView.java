package com.mibenex.qiyiquan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mibenex.qiyiquan.model.HistoryItem;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.utils.ClingDataUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a thin horizontal progress bar along its top. Its own WebViewClient records every
 * visited page in the history, keeps resources matched by the block-site rules from loading,
 * and watches the page's requests for a playable video url (pushVideoUrl), telling the
 * CustomWebViewActivity in mContext to update its toolbar.
 */
public class ProgressWebView extends WebView {

    /** Activity hosting the view, set by it after inflation. */
    public Context mContext;
    /** Playable video url found in the current page, "" when none. */
    public String pushVideoUrl = "";
    /** True between the start and the end of a page load. */
    public boolean isloading = false;

    private ProgressBar mProgressBar;
    private String mAlias = "0";
    private volatile String mPageUrl = "";

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new ProgressWebViewClient());
    }

    /**
     * Loads url, sending referer as the Referer header when it is not empty. alias is stored with
     * the history entries of the pages visited from here.
     */
    public void openNavUrl(String url, String alias, String referer) {
        if (alias != null) {
            mAlias = alias;
        }
        if (TextUtils.isEmpty(referer)) {
            loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            loadUrl(url, headers);
        }
    }

    /**
     * Shows the load progress (0-100) in the bar; the bar hides at 100.
     */
    public void changeProgressWebview(int newProgress) {
        if (newProgress >= 100) {
            mProgressBar.setVisibility(GONE);
        } else {
            if (mProgressBar.getVisibility() != VISIBLE) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    private CustomWebViewActivity getActivity() {
        return mContext instanceof CustomWebViewActivity ? (CustomWebViewActivity) mContext : null;
    }

    private void updateToolbar() {
        CustomWebViewActivity activity = getActivity();
        if (activity != null) {
            activity.updateToolbarItems();
        }
    }

    private static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private class ProgressWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mPageUrl = url;
            isloading = true;
            // A new page starts without a video, unless its own url is one.
            CustomWebViewActivity activity = getActivity();
            pushVideoUrl = (activity != null && isWebUrl(url)) ? activity.findVideoUrl(url) : "";
            updateToolbar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isloading = false;
            if (isWebUrl(url)) {
                HistoryItem item = new HistoryItem();
                String title = view.getTitle();
                item.setName(TextUtils.isEmpty(title) ? url : title);
                item.setTargetUrl(url);
                item.setPushTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                item.setAlias(mAlias);
                ClingDataUtils.getInstance().addHistoryItem(item);
            }
            updateToolbar();
        }

        /**
         * Runs off the main thread for every request of the page.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            final String url = request.getUrl().toString();
            if (request.isForMainFrame()) {
                mPageUrl = url;
            } else if (ClingDataUtils.getInstance().hasAd(mPageUrl, url)) {
                // Blocked resource: answered with an empty body instead of being loaded.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            CustomWebViewActivity activity = getActivity();
            if (activity != null && isWebUrl(url)) {
                final String videoUrl = activity.findVideoUrl(url);
                if (!TextUtils.isEmpty(videoUrl)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pushVideoUrl = videoUrl;
                            updateToolbar();
                        }
                    });
                }
            }
            return super.shouldInterceptRequest(view, request);
        }
    }
}
