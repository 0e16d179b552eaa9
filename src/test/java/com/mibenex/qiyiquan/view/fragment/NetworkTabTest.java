/*
 * Opens MainDlanActivity, finds its FeatureListFragment and checks how the fetched JSON config
 * fills the website pager, the banner pager and the video grid. The fetched lists are stored in
 * HistorySaveList files, and those files fill the tab when a later request fails. Each test starts
 * a new default EventBus and sets ClingDataUtils.recomment to null, which the tests use as the
 * "loaded" marker after a retry. openTab waits for the loading view to go, then discards intents
 * started during start-up, so nextStarted() returns only intents from the test's own taps.
 */
package com.mibenex.qiyiquan.view.fragment;

import static com.mibenex.qiyiquan.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.model.Issue;
import com.mibenex.qiyiquan.model.TopStory;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.SettingAboutActivity;
import com.mibenex.qiyiquan.ui.ShareActivity;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.HistorySaveList;
import com.mibenex.qiyiquan.view.activity.MainDlanActivity;
import com.mibenex.qiyiquan.view.activity.SearchResultActivity;
import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 网络 tab filled from a config served on 127.0.0.1:18080. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTabTest {
    /**
     * Must match the address bound in setUp; the URLs inside the config point back here, so banner
     * icons are fetched from this same server.
     */
    private static final String HOST = "http://127.0.0.1:18080/";

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private MainDlanActivity activity;

    /** Websites 1-5 are the tap branches, 6-11 fill a second page. */
    private static String config() {
        // Eleven sites at ten per page give two pages: indexes 0 to 9 on page 0 and index 10 alone
        // on page 1. The second site has id 90, not 2.
        StringBuilder sites = new StringBuilder("{\"id\":1,\"name\":\"红包\",\"targetUrl\":\"" + HOST + "app.html\"},"
                + "{\"id\":90,\"name\":\"分享\",\"targetUrl\":\"" + HOST + "share.html\"},"
                + "{\"id\":3,\"name\":\"QQ群\",\"targetUrl\":\"\"},"
                + "{\"id\":4,\"name\":\"历史\",\"targetUrl\":\"history\"},"
                + "{\"id\":5,\"name\":\"站5\",\"targetUrl\":\"" + HOST + "s5.html\",\"alias\":\"s5\",\"referer\":\"" + HOST + "\"}");
        // Adds ids 6 to 11, six sites, for 11 in total, the count checked against the saved
        // website list.
        for (int i = 6; i <= 11; i++) {
            sites.append(",{\"id\":").append(i).append(",\"name\":\"站").append(i)
                    .append("\",\"targetUrl\":\"" + HOST + "s").append(i).append(".html\"}");
        }
        return "{\"recommendTitle\":\"热门推荐\",\"shareUrl\":\"" + HOST + "app.apk\",\"website\":[" + sites + "],"
                + "\"banner\":[{\"icon\":\"" + HOST + "b1.png\",\"targetUrl\":\"" + HOST + "b1.html\"},"
                + "{\"icon\":\"" + HOST + "b2.png\",\"targetUrl\":\"" + HOST + "b2.html\"}],"
                + "\"video\":[{\"id\":20,\"name\":\"片1\",\"targetUrl\":\"" + HOST + "v1.html\",\"alias\":\"v1\"},"
                + "{\"id\":21,\"name\":\"片2\",\"targetUrl\":\"" + HOST + "v2.html\"}]}";
    }

    @Before
    public void setUp() throws Exception {
        // Presenters of earlier tests' fragments stay registered on the default bus: start a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private and static, so it is opened by reflection; setting it to null makes
        // the next EventBus.getDefault() build a new bus.
        bus.setAccessible(true);
        bus.set(null, null);
        // Null means "not loaded yet"; retry tests wait for it to become non-null.
        ClingDataUtils.getInstance().recomment = null;
        // With these granted, the main screen shows its tabs, and the network tab's fragment,
        // rather than the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        server = new MockWebServer();
        // The fixed port is needed because HOST is fixed; fail-fast makes a request beyond the
        // queued responses get a failure at once instead of hanging.
        server.start(InetAddress.getByName("127.0.0.1"), 18080);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down after each test frees port 18080 for the next setUp; the second shutdown
        // in the failure test is harmless.
        server.shutdown();
    }

    private View openTab() {
        // Builds a new activity on each call, so a test can open the tab twice and see a fresh
        // load.
        activity = Robolectric.buildActivity(MainDlanActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeatureListFragment) {
                final View root = f.getView();
                // The tab is used only once its loading view is gone, that is once the request has
                // either succeeded or failed.
                waitFor(() -> root.findViewById(R.id.loading_view).getVisibility() == View.GONE);
                // Each call pops one recorded intent; the empty body just empties the queue.
                while (nextStarted() != null) {
                    // drops what the main screen started on its own
                }
                return root;
            }
        }
        // Reached only if no FeatureListFragment is attached to the activity.
        throw new AssertionError("no network tab");
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int pages(View pager) {
        // Reads the number of real pages from the InfinitePagerAdapter's item count, not from
        // ViewPager's own count.
        return ((InfinitePagerAdapter) ((androidx.viewpager.widget.ViewPager) pager).getAdapter()).getItemCount();
    }

    private void tapSite(View root, int index) {
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.view_pager);
        // The site index is split into page and cell: index 4 is page 0, cell 4, and index 10
        // would be page 1, cell 0. The page view is built directly instead of scrolling the pager.
        GridView page = (GridView) ((InfinitePagerAdapter) pager.getAdapter()).getView(index / 10, null, pager);
        page.getAdapter().getView(index % 10, null, page).performClick();
    }

    @Test
    public void servedConfigFillsWebsitesBannerVideosAndIsSaved() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the config path gets a body; every other path, including the banner icons,
                // gets 404, so a failed image does not block the test.
                return "/config.html".equals(request.getPath())
                        ? new MockResponse().setBody(config()) : new MockResponse().setResponseCode(404);
            }
        });
        View root = openTab();
        // The first recorded request must be the config fetch.
        assertEquals("/config.html", server.takeRequest().getPath());

        // Eleven sites give two website pages; two banners give two banner pages.
        assertEquals(2, pages(root.findViewById(R.id.view_pager)));
        assertEquals(2, pages(root.findViewById(R.id.view_pager_image)));
        GridView videos = root.findViewById(R.id.rv_videolist);
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("热门推荐", ((TextView) root.findViewById(R.id.video_category_name)).getText().toString());
        assertTrue(root.findViewById(R.id.view_pager).isShown());
        assertTrue(root.findViewById(R.id.view_pager_image).isShown());
        assertTrue(videos.isShown());

        // All eleven sites and both banner stories are saved; the blocked-site list is saved
        // non-empty even though the config has no such key.
        assertEquals(11, new HistorySaveList(app, "websitesave").getDataList("website", Category.class).size());
        assertEquals(2, new HistorySaveList(app, "topstorysave").getDataList("topstory", TopStory.class).size());
        assertFalse(new HistorySaveList(app, "blocksitesave").getDataList("blocksite", Issue.class).isEmpty());

        // The first video opens the in-app web view with its URL and alias.
        videos.getAdapter().getView(0, null, videos).performClick();
        Intent web = nextStarted();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HOST + "v1.html", web.getStringExtra("navUrl"));
        assertEquals("v1", web.getStringExtra("alias"));

        root.findViewById(R.id.btn_link).performClick();
        assertEquals(SearchResultActivity.class.getName(), nextStarted().getComponent().getClassName());
        root.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingAboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a banner page loads its story's icon
        ViewPager banner = root.findViewById(R.id.view_pager_image);
        ((InfinitePagerAdapter) banner.getAdapter()).getView(1, null, banner);
        // Building banner page 1 triggers one icon fetch; it may be either icon, so the path is
        // matched against both.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().matches("/b[12]\\.png"));

        // loading again (the retry placeholder's tap) lists the served videos once
        ClingDataUtils.getInstance().recomment = null;
        // The placeholder's tap reloads the config even while it is hidden; after the reload the
        // grid still holds two videos, not four.
        root.findViewById(R.id.rv_empty).performClick();
        waitFor(() -> ClingDataUtils.getInstance().recomment != null);
        assertEquals(2, videos.getAdapter().getCount());
    }

    @Test
    public void failureShowsRetryPlaceholderOrTheSavedListsAndTapRetries() throws Exception {
        // The first load gets a 500 and the retry gets the config; any request beyond these two
        // fails at once.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(config()));

        // Nothing saved yet: the placeholder and the toast.
        View root = openTab();
        View retry = root.findViewById(R.id.rv_empty);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.shehe_scrollview).getVisibility());
        // With nothing saved yet, the failure shows the placeholder, hides the scroll view and
        // shows the network-failure toast.
        assertEquals(app.getString(R.string.network_fail_tips), ShadowToast.getTextOfLatestToast());

        retry.performClick();
        waitFor(() -> ClingDataUtils.getInstance().recomment != null);
        assertEquals(View.GONE, retry.getVisibility());
        // The retry's success fills the pagers and hides the placeholder.
        assertEquals(2, pages(root.findViewById(R.id.view_pager)));

        // A later start whose request fails (server gone) shows what was saved.
        server.shutdown();
        // With the server shut down, the new activity's request fails, and the lists saved by the
        // earlier retry fill the tab, so the placeholder stays hidden.
        root = openTab();
        assertEquals(View.GONE, root.findViewById(R.id.rv_empty).getVisibility());
        assertEquals(2, pages(root.findViewById(R.id.view_pager)));
        assertEquals(2, pages(root.findViewById(R.id.view_pager_image)));
    }

    @Test
    public void websiteTapsFollowTheirIdAndUrl() {
        // Only one response is queued, for the opening load; any later request fails at once.
        server.enqueue(new MockResponse().setBody(config()));
        View root = openTab();

        // Index 0 is site id 1 with an http URL, which is handed to an outside app with
        // ACTION_VIEW.
        tapSite(root, 0);
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(HOST + "app.html", outside.getDataString());

        // Site id 90 opens ShareActivity.
        tapSite(root, 1);
        assertEquals(ShareActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Site id 3 has an empty URL and starts an intent whose URI uses the mqqopensdkapi scheme.
        tapSite(root, 2);
        assertEquals("mqqopensdkapi", nextStarted().getData().getScheme());

        // Site id 4, with "history" as its URL, starts no activity.
        tapSite(root, 3);
        assertNull(nextStarted());

        // with no app for id 1's url the tap does nothing; it must not throw
        shadowOf(app).checkActivities(true);
        tapSite(root, 0);
        shadowOf(app).checkActivities(false);

        // Site id 5 opens the in-app web view, passing its URL, alias and referer as extras.
        tapSite(root, 4);
        Intent web = nextStarted();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HOST + "s5.html", web.getStringExtra("navUrl"));
        assertEquals("s5", web.getStringExtra("alias"));
        assertEquals(HOST, web.getStringExtra("referer"));
    }
}
