/*
 * Callbacks a web page screen implements, so that web-loading code can drive its progress bar,
 * WebView visibility and fullscreen video layer.
 */
package com.mibenex.qiyiquan.ui;

import android.view.View;

public interface IWebPageView {
    //隐藏进度条
    void hindProgressBar();

    //显示进度条progress
    void startProgress(int newProgress);

    //显示全屏播放器
    void showVideoFullView();

    //隐藏全屏播放器
    void hindVideoFullView();

    //隐藏WebView
    void hindWebView();

    //显示WebView
    void showWebView();

    void fullViewAddView(View view);
}
