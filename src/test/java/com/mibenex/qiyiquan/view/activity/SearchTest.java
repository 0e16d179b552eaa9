package com.mibenex.qiyiquan.view.activity;

import static com.mibenex.qiyiquan.TestUtil.layout;
import static com.mibenex.qiyiquan.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.model.SuggestAs;
import com.mibenex.qiyiquan.ui.view.CustomSearchView;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.HistorySaveList;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen with suggestions served on 127.0.0.1:18081. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The search template for engine 0; %s receives the URL-encoded query.
     */
    private static final String ENGINE0 = "http://www.video-search.example/index.php/vod/search.html?wd=%s";

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private SearchResultActivity activity;

    @Before
    public void setUp() throws Exception {
        // Without this, a test that picks another engine would leave it selected for the next
        // test.
        ClingDataUtils.getInstance().searchEngineSelectIndex = 0;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets this body whatever its key, so any typed text yields the same
                // two suggestions.
                return new MockResponse().setBody("{\"code\":\"A00000\",\"data\":[{\"name\":\"猫和老鼠\"},{\"name\":\"猫\"}]}");
            }
        });
        // The port is fixed, so it must be the one the activity's suggestion request goes to; if
        // it is already taken, start throws and the test errors.
        server.start(InetAddress.getByName("127.0.0.1"), 18081);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void open() {
        activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
    }

    private String nextUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null means no activity was started since the last read, which the tests use to assert
        // that nothing opened.
        return intent == null ? null : intent.getStringExtra("navUrl");
    }

    private List<String> names(List<Category> list) {
        List<String> names = new ArrayList<>();
        for (Category c : list) {
            names.add(c.getName());
        }
        return names;
    }

    private List<Category> saved() {
        // Reads the history with a new HistorySaveList on the file and key the activity writes to.
        return new HistorySaveList(app, "searchsave").getDataList("search", Category.class);
    }

    /**
     * The second argument true submits the query, so it takes the submit path rather than only
     * setting the text.
     */
    private void submit(String text) {
        ((CustomSearchView) activity.findViewById(R.id.searview)).setQuery(text, true);
    }

    @Test
    public void typingShowsSuggestionsAndTapSearchesWithEngine() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("url", "https://clip.example/v.html"));
        // The clipboard holds a url before the activity opens, so the copy bar shows it.
        open();
        View copyView = activity.findViewById(R.id.copyView);
        assertEquals(View.VISIBLE, copyView.getVisibility());
        assertEquals("https://clip.example/v.html",
                ((TextView) activity.findViewById(R.id.searchurl_title)).getText().toString());

        activity.mTextView.setText("猫");
        // Typing hides the clipboard bar.
        assertEquals(View.GONE, copyView.getVisibility());
        waitFor(() -> activity.mSuggestList.size() == 2);
        // The typed text is sent as the key query parameter.
        assertEquals("猫", server.takeRequest().getRequestUrl().queryParameter("key"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // While suggestions are shown, the list uses the suggestion adapter instead of the history
        // one.
        assertSame(activity.mSuggestAdapter, list.getAdapter());

        // RecyclerView creates no child rows until it is laid out, so the decor view is laid out
        // before getChildAt is used.
        layout(activity.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        // Tapping the first suggestion searches its text with engine 0, URL-encoded into the
        // template.
        assertEquals(String.format(ENGINE0, "%E7%8C%AB%E5%92%8C%E8%80%81%E9%BC%A0"), nextUrl());
        assertEquals("猫和老鼠", ClingDataUtils.getInstance().searchHistorys.get(0).getName());
        assertEquals("猫和老鼠", saved().get(0).getName());
    }

    @Test
    public void urlBareAddressAndTextByButtonAndSubmit() {
        open();
        String[][] cases = {{"https://a.example/p?x=1", "https://a.example/p?x=1"},
                {"www.example.com", "http://www.example.com"},
                {"海贼王 & 1#", String.format(ENGINE0, "%E6%B5%B7%E8%B4%BC%E7%8E%8B%20%26%201%23")}};
        for (String[] c : cases) {
            activity.mTextView.setText(c[0]);
            activity.findViewById(R.id.item_btn).performClick();
            assertEquals("button " + c[0], c[1], nextUrl());
            submit(c[0]);
            assertEquals("submit " + c[0], c[1], nextUrl());
        }
        // Of the six searches, only the plain-text one is stored, once although it was searched
        // twice; the url inputs are not stored.
        assertEquals(1, saved().size());
        assertEquals("海贼王 & 1#", saved().get(0).getName());

        activity.mTextView.setText("");
        activity.findViewById(R.id.item_btn).performClick();
        // Empty input starts nothing and closes the screen.
        assertNull(nextUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyCodeA00000ReplacesSuggestionsAndEmptyTextBringsHistoryBack() {
        open();
        Gson gson = new Gson();
        activity.mTextView.setText("猫");
        waitFor(() -> activity.mSuggestList.size() == 2);
        // A response with any other code leaves the current suggestions in place.
        activity.showSearchSuggest(gson.fromJson("{\"code\":\"E00001\",\"data\":[{\"name\":\"x\"}]}", SuggestAs.class));
        assertEquals("猫和老鼠", activity.mSuggestList.get(0).getName());
        assertEquals(2, activity.mSuggestList.size());
        activity.showSearchSuggest(gson.fromJson("{\"code\":\"A00000\",\"data\":[{\"name\":\"y\"}]}", SuggestAs.class));
        assertEquals(1, activity.mSuggestList.size());
        assertEquals("y", activity.mSuggestList.get(0).getName());

        // Clearing the text empties the suggestions and puts the history adapter back on the list.
        activity.mTextView.setText("");
        assertTrue(activity.mSuggestList.isEmpty());
        assertSame(activity.mAdapter, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void historyNewestFirstWithoutDuplicatesKeptAndCleared() {
        open();
        submit("a");
        submit("b");
        submit("a");
        // Searching a again moves it to the front instead of adding a second entry.
        assertEquals(Arrays.asList("a", "b"), names(ClingDataUtils.getInstance().searchHistorys));
        assertEquals(Arrays.asList("a", "b"), names(saved()));

        // a new start reads it back from disk
        ClingDataUtils.getInstance().InitializeHistory(app);
        open();
        layout(activity.getWindow().getDecorView());
        RecyclerView grid = activity.findViewById(R.id.rv_features);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        // Position 1 is b, the older entry, searched with engine 0.
        assertEquals(String.format(ENGINE0, "b"), nextUrl());
        // a null entry (as a damaged save reads back) shows a blank row that opens nothing
        ClingDataUtils.getInstance().searchHistorys.add(null);
        grid.getAdapter().notifyDataSetChanged();
        layout(activity.getWindow().getDecorView());
        // Empties the started-intent queue so the next check sees only what the null row does.
        while (nextUrl() != null) {
            // drops the searches started above
        }
        // The added row is found by its adapter position once it has been bound.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(nextUrl());

        activity.findViewById(R.id.search_clear).performClick();
        layout(activity.getWindow().getDecorView());
        assertTrue(ClingDataUtils.getInstance().searchHistorys.isEmpty());
        // Clearing empties both the in-memory list and the saved file, and shows the empty
        // message.
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_searchEmpty).getVisibility());
    }

    @Test
    public void pickedEngineIsMarkedNamedAndUsedByNextSearch() {
        open();
        activity.findViewById(R.id.item_search_btn).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the picker dims the window to alpha 0.5; closing it restores 1.0.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.01f);
        layout(popup.getContentView());
        RecyclerView engines = popup.getContentView().findViewById(R.id.recyclerView);
        // Picks the engine at index 1, which must also close the popup and relabel the button.
        engines.getChildAt(1).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0.01f);
        assertEquals("百度", ((TextView) activity.findViewById(R.id.item_search_btn)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("百度"));

        activity.findViewById(R.id.item_search_btn).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        layout(popup.getContentView());
        engines = popup.getContentView().findViewById(R.id.recyclerView);
        // Reopening shows the tick only on the picked engine.
        assertEquals(View.GONE, engines.getChildAt(0).findViewById(R.id.devicelist_select).getVisibility());
        assertEquals(View.VISIBLE, engines.getChildAt(1).findViewById(R.id.devicelist_select).getVisibility());
        popup.dismiss();

        submit("猫");
        // The next search uses engine 1's template with the encoded text.
        assertEquals("https://www.baidu.com/s?wd=%E7%8C%AB", nextUrl());
    }
}
