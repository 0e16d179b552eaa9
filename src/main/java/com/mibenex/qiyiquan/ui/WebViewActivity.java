/*
 * In-app page viewer: start puts the url into the intent under GlobalConstants.KEY_FROM, and
 * onCreate reads it back. It loads the url into a WebView with JavaScript and DOM storage turned
 * on. Each page title received replaces the activity title. The back key steps back through the
 * WebView history first and closes the screen only when no history is left, while the up arrow
 * closes it at once.
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.GlobalConstants;

/**
 * Plain page viewer (privacy policy, user agreement): a toolbar with back and the page title over
 * a WebView showing the url passed under GlobalConstants.KEY_FROM.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    private Toolbar mToolbar;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(GlobalConstants.KEY_FROM, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mToolbar = findViewById(R.id.web_view_toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mWebView = findViewById(R.id.web_view_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this view, and the page title becomes the screen title.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });

        String url = getIntent().getStringExtra(GlobalConstants.KEY_FROM);
        // Without a url extra the WebView stays blank and nothing is loaded.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first. For example, after two followed links, two presses
        // return to the first page and a third closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView's resources are released together with the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
