package com.mibenex.qiyiquan.ui.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.IWebPageView;

/**
 * Chrome client of the browser page: load progress goes to the page view's progress bar, the
 * page title to the activity's toolbar, and a page's fullscreen video into the activity's
 * full-view holder (landscape) in place of the WebView until it is hidden again.
 */
public class MyWebChromeClient extends WebChromeClient {

    private IWebPageView mIWebPageView;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public MyWebChromeClient(IWebPageView iWebPageView) {
        mIWebPageView = iWebPageView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mIWebPageView.startProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mIWebPageView instanceof CustomWebViewActivity) {
            ((CustomWebViewActivity) mIWebPageView).updateWebViewTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one fullscreen view at a time: a second one is refused at once.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        if (mIWebPageView instanceof Activity) {
            ((Activity) mIWebPageView).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mIWebPageView.hindWebView();
        mIWebPageView.fullViewAddView(view);
        mIWebPageView.showVideoFullView();
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        if (mCustomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        }
        mCustomView = null;
        mIWebPageView.hindVideoFullView();
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
        if (mIWebPageView instanceof Activity) {
            ((Activity) mIWebPageView).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mIWebPageView.showWebView();
    }

    /**
     * True while a page's fullscreen view is shown.
     */
    public boolean inCustomView() {
        return mCustomView != null;
    }
}
