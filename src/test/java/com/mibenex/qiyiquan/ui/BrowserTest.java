/*
 * Exercises CustomWebViewActivity by starting it with an intent that carries a page address, an
 * alias and a referer, then calling the WebViewClient and WebChromeClient the activity put on its
 * ProgressWebView. open() must run first in each test because it fills the activity, web view and
 * client fields. The tests cover the referer header and the history record on page load, video
 * address detection and the cast button, per-site resource blocking, and the order the back key
 * follows. History and block-site rules live in the ClingDataUtils singleton and the database, so
 * they outlive a single activity.
 */
package com.mibenex.qiyiquan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.database.DBHelper;
import com.mibenex.qiyiquan.model.Feature;
import com.mibenex.qiyiquan.model.HistoryItem;
import com.mibenex.qiyiquan.ui.activity.VideoAdActivity;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.view.FullscreenHolder;
import com.mibenex.qiyiquan.view.ProgressWebView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The browser. Robolectric's WebView loads nothing, so the page's callbacks are driven
 * through the browser's own WebViewClient and WebChromeClient.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String PAGE = "http://m.88kan.com/play/1.html";
    /**
     * One key-down event, reused for every back press; onKeyDown receives it together with the key
     * code.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private final Application app = RuntimeEnvironment.getApplication();
    private CustomWebViewActivity activity;
    private ProgressWebView web;
    private WebViewClient client;
    private WebChromeClient chrome;

    /**
     * Builds and fully sets up the activity, then takes both clients from the web view's shadow;
     * the tests call those clients directly in place of real page events.
     */
    private void open(String alias, String referer) {
        Intent intent = new Intent(app, CustomWebViewActivity.class)
                .putExtra("navUrl", PAGE).putExtra("alias", alias).putExtra("referer", referer);
        activity = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.wb_custom_content);
        client = shadowOf(web).getWebViewClient();
        chrome = shadowOf(web).getWebChromeClient();
    }

    /**
     * A minimal request in which only the address and the main-frame flag vary: never a redirect,
     * never a gesture, and always a GET with no headers.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Takes the next activity started from the browser, or null when none was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensUrlWithRefererShowsTitleAndRecordsTheFinishedPage() {
        open("88ys", "http://m.88kan.com/");
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The referer extra is sent as a Referer header on the first load.
        assertEquals("http://m.88kan.com/", shadow.getLastAdditionalHttpHeaders().get("Referer"));

        client.onPageStarted(web, PAGE, null);
        // The refresh button is disabled while a page loads, and onPageFinished enables it again.
        assertFalse(activity.findViewById(R.id.webview_bottom_refresh).isEnabled());
        chrome.onReceivedTitle(web, "第1集");
        assertEquals("第1集", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        client.onPageFinished(web, PAGE);
        assertTrue(activity.findViewById(R.id.webview_bottom_refresh).isEnabled());
        // Index 0 is expected to hold the newest entry, recorded on finish with the alias and
        // today's date in year-month-day form.
        HistoryItem item = ClingDataUtils.getInstance().historys.get(0);
        assertEquals(PAGE, item.getTargetUrl());
        assertEquals("88ys", item.getAlias());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), item.getPushTime());
        // The same entry must also reach the database, not only the in-memory list.
        assertTrue(DBHelper.getInstance(app).loadHistories().contains(item));
    }

    @Test
    public void videoUrlInPathOrQueryIsFoundAndEnablesCasting() {
        open("0", "");
        // findVideoUrl matches a media extension in any letter case and keeps the query string. An
        // address embedded in a query parameter is extracted on its own, and a page with no media
        // address yields an empty string.
        assertEquals("http://v.example/a/b.MP4?t=1", activity.findVideoUrl("http://v.example/a/b.MP4?t=1"));
        assertEquals("http://cdn.example/v.m3u8",
                activity.findVideoUrl("http://v.example/play?id=3&url=http://cdn.example/v.m3u8"));
        assertEquals("", activity.findVideoUrl("http://v.example/page.html?id=3"));

        View cast = activity.findViewById(R.id.webview_bottom_pushtv);
        // Casting starts disabled; until a video address has been seen, the menu action only shows
        // a toast and starts nothing.
        assertFalse(cast.isEnabled());
        shadowOf(activity).clickMenuItem(R.id.action_pushtv);
        assertEquals("未检测到有效播放地址，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A sub-resource request for a media file is how the activity learns the video address;
        // its UI updates are posted to the main looper, so the looper is idled before the checks.
        client.shouldInterceptRequest(web, request("http://cdn.example/v.mp4", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cast.isEnabled());
        assertTrue(activity.findViewById(R.id.webview_bottom_fullscreen).isEnabled());
        assertEquals(app.getString(R.string.pushtv_tips), ShadowToast.getTextOfLatestToast());

        // The cast button opens VideoAdActivity with the detected address as play_url.
        cast.performClick();
        Intent play = nextStarted();
        assertEquals(VideoAdActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://cdn.example/v.mp4", play.getStringExtra("play_url"));
        // no ad and no X5 core here: the url goes to the system's video player
        VideoAdActivity player = Robolectric.buildActivity(VideoAdActivity.class, play).setup().get();
        // waitFor polls until the player has finished itself, and only then is the intent it
        // started read.
        com.mibenex.qiyiquan.TestUtil.waitFor(player::isFinishing);
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://cdn.example/v.mp4", view.getDataString());
        assertEquals("video/*", view.getType());
        // Once an address is known, the menu action starts the same player with the same address
        // as the button.
        shadowOf(activity).clickMenuItem(R.id.action_pushtv);
        assertEquals("http://cdn.example/v.mp4", nextStarted().getStringExtra("play_url"));
    }

    @Test
    public void blockSiteRulesKeepTheListedResourceOfThatSiteFromLoading() throws Exception {
        // Gson reads a single rule set: while the main frame is on the target host, a resource
        // matching a listed name is blocked.
        ClingDataUtils.getInstance().saveBlocksites(new Gson().fromJson(
                "{\"blockSites\":[{\"target\":\"m.88kan.com\",\"name\":\"88ys\",\"rules\":[\"toubu.js\"]}]}",
                Feature.class).getBlockSitesList());
        open("0", "");
        // The main-frame page itself is not blocked, but its request is what tells the client
        // which site is current.
        assertNull(client.shouldInterceptRequest(web, request(PAGE, true)));
        WebResourceResponse blocked = client.shouldInterceptRequest(web, request("http://cdn.example/toubu.js", false));
        assertNotNull(blocked);
        // A blocked resource gets a non-null response whose body is empty, so the page receives
        // nothing in place of the file.
        assertEquals(-1, blocked.getData().read());
        assertNull(client.shouldInterceptRequest(web, request("http://cdn.example/app.js", false)));

        // Sending the main frame to another host changes the current site, after which the same
        // script passes through; null means the web view loads it normally.
        client.shouldInterceptRequest(web, request("http://other.example/", true));
        assertNull(client.shouldInterceptRequest(web, request("http://cdn.example/toubu.js", false)));
    }

    @Test
    public void backLeavesFullscreenVideoThenWalksHistoryThenCloses() {
        open("0", "");
        View video = new View(activity);
        final boolean[] hidden = {false};
        // onShowCustomView is how a page enters fullscreen video; the callback records when the
        // activity asks the page to leave fullscreen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        View holder = (View) video.getParent();
        assertTrue(holder instanceof FullscreenHolder);
        // The video is wrapped in a FullscreenHolder attached to the window's decor view, the web
        // view is hidden, and the screen turns to landscape.
        assertSame(activity.getWindow().getDecorView(), holder.getParent());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The first back press only leaves fullscreen: the callback runs, the video is detached,
        // the holder is hidden, the web view shows again, portrait returns, and the activity stays
        // open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // With page history available, back goes back one page and the activity still stays open.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, back finishes the activity.
        shadowOf(web).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(activity.isFinishing());
    }
}
