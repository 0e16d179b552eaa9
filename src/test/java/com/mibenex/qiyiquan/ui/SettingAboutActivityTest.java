/*
 * Drives the settings screen under Robolectric with the stored play codec set to 3, then checks
 * the toolbar text, the codec label, the empty banner container and what each row's click does.
 * The update row only raises a toast, the about row starts an intent whose data has a custom
 * scheme, and the agreement and policy rows start WebViewActivity. The policy intent is then given
 * to a real WebViewActivity to check that its url is loaded, that the page title reaches the
 * toolbar and that the home item finishes the screen.
 */
package com.mibenex.qiyiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.GlobalConstants;
import com.mibenex.qiyiquan.utils.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's rows, codec name and banners; its page rows open WebViewActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    @Test
    public void settingsRowsCodecBannersAndPages() {
        // The codec is written before the activity is built so that its setup reads it; the value
        // 3 must map to the label asserted below.
        SharePreferencesUtil.setIntSharePreferences(RuntimeEnvironment.getApplication(), "play_codec", 3);
        SettingAboutActivity a = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // Runs the queued main-thread work so the views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("设置", ((TextView) a.findViewById(R.id.toolbar)).getText().toString());
        assertEquals("腾讯X5播放器", ((TextView) a.findViewById(R.id.codec_name)).getText().toString());
        // No ad: the CSJ banner container stays empty.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.express_container)).getChildCount());

        a.findViewById(R.id.update).performClick();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.about).performClick();
        // Each getNextStartedActivity call takes the oldest started intent off the shadow's queue,
        // so the later rows' intents are read in click order.
        assertEquals("mqqopensdkapi", shadowOf(a).getNextStartedActivity().getData().getScheme());

        a.findViewById(R.id.agreement).performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page url travels in the KEY_FROM extra.
        assertEquals("https://app-docs.example/terms-of-use.html", agreement.getStringExtra(GlobalConstants.KEY_FROM));

        a.findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());

        // The page screen loads the url, takes the page title and goes back with home.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
        WebView webView = web.findViewById(R.id.web_view_content);
        assertEquals("https://app-docs.example/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // Calls the chrome client directly to make the page title arrive.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((Toolbar) web.findViewById(R.id.web_view_toolbar)).getTitle().toString());
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }
}
