/*
 * Holds an activity back until the user accepts an agreement once. check returns true at once when
 * the stored pacts flag is "yes". Otherwise it shows a non-cancelable dialog holding a WebView of
 * the agreement text and returns false. Agreeing stores "yes" and calls the listener's onNext,
 * while declining finishes the activity. Callers should continue only on true or from onNext.
 */
package com.mibenex.qiyiquan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.GlobalConstants;
import com.mibenex.qiyiquan.sharepreferences.SPUtils;
import com.mibenex.qiyiquan.ui.WebViewActivity;
import com.mibenex.qiyiquan.utils.Res;
import com.mibenex.qiyiquan.utils.VersionUtils;

public class PactUtils {

    private Activity mActivity;
    private Listener mListener;


    public PactUtils(Activity activity, Listener listener){
        this.mActivity = activity;
        this.mListener = listener;
    }

    public boolean check(){
        if ("yes".equals(SPUtils.getString("pacts","no"))){
            return true;
        }

        WebView webView = new WebView(mActivity);
        webView.setWebChromeClient(new WebChromeClient());
        // Links tapped inside the agreement open in WebViewActivity with the URL under KEY_FROM;
        // returning true stops the embedded view from navigating itself.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra(GlobalConstants.KEY_FROM, url);
                mActivity.startActivity(intent);
                return true;
            }
        });
        // String.replace fills every occurrence of the appName, privacy and serviceAgreement
        // placeholders in the pact text with the app name and the two document addresses.
        webView.loadDataWithBaseURL("", Res.getStr(R.string.pact).replace("appName",VersionUtils.getAppName())
                .replace("privacy","https://app-docs.example/privacy.html")
                .replace("serviceAgreement","https://app-docs.example/terms-of-use.html")
                , "text/html", "utf-8", "");

        new DialogBuilder(mActivity)
                .setTitle(Res.getStr(R.string.wenxintishi))
                .setContentView(webView)
                .setLeftButton(new DialogButton(Res.getStr(R.string.butongyi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        mActivity.finish();
                    }
                }))
                .setRightButton(new DialogButton(Res.getStr(R.string.tongyi), new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, int which) {
                        // The dialog is dismissed and the flag saved before onNext, so the
                        // caller's next step already finds the agreement recorded and any later
                        // check skips the dialog.
                        dialog.dismiss();

                        SPUtils.setString("pacts","yes");
                        mListener.onNext();
                    }
                }))
                .build();

        return false;
    }

    public interface Listener{
        void onNext();
    }
}
