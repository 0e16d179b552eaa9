/*
 * Tests the episode adapter VodPlayAdapter and the line adapter VodSwitchAdapter by binding single
 * rows into fresh holders and clicking them, with a Player object registered on RxBus to record
 * what is posted under the episode and line tags. The setup clears ClingManager's remote item and
 * VConstants.CurrentUrl, static state that decides which row is marked and what is cast. The
 * episode test then adds a renderer device to the registry, makes it current in DeviceManager and
 * starts MediaPlayActivity, which must cast the last tapped episode's url; the finally block
 * removes the device and clears the current device so later tests start without them.
 */
package com.mibenex.qiyiquan.ui.adapter;

import static com.mibenex.qiyiquan.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.entity.VideoVo;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.MediaPlayActivity;
import com.mibenex.qiyiquan.ui.event.ParseResultEvent;
import com.mibenex.qiyiquan.utils.VConstants;

import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.StandInRenderer;

/** The episode and line pickers: a tap posts on RxBus and marks the row; the last episode is cast. */
@RunWith(RobolectricTestRunner.class)
public class VodAdaptersTest {

    /** Records what the player would receive. */
    public static class Player {
        /**
         * Holds posted objects in arrival order, so the indexes follow the order of the taps.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * The tag names must match those the adapters post under, or nothing is recorded.
         */
        @Subscribe(tags = {@Tag("vod_list_data")})
        public void onEpisode(VideoVo vo) {
            got.add(vo);
        }

        @Subscribe(tags = {@Tag("vod_parse_result_tag")})
        public void onLine(String url) {
            got.add(url);
        }
    }

    private final Player player = new Player();
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        ClingManager.getInstance().setRemoteItem(null);
        VConstants.CurrentUrl = "";
        RxBus.get().register(player);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(player);
    }

    /**
     * Each call makes a new holder and binds it, so the returned view shows the adapter's state at
     * that moment, including which row is selected.
     */
    private TextView row(VodPlayAdapter adapter, int position) {
        VodPlayAdapter.VodHolder h = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(h, position);
        return h.item;
    }

    private TextView row(VodSwitchAdapter adapter, int position) {
        VodSwitchAdapter.VodHolder h = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(h, position);
        return h.item;
    }

    @Test
    public void episodeTapPostsItMarksRowAndTheLastTappedIsCast() throws Exception {
        ArrayList<VideoVo> episodes = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            VideoVo vo = new VideoVo();
            vo.setTitle("第" + i + "集");
            vo.setPlayUrl("http://v.example/" + i + ".m3u8");
            episodes.add(vo);
        }
        VodPlayAdapter adapter = new VodPlayAdapter(episodes);
        // Before any tap no episode row is selected.
        assertFalse(row(adapter, 1).isSelected());

        row(adapter, 0).performClick();
        row(adapter, 1).performClick();
        // Queued main-thread work runs here before the toast and the recorded events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在切换，请稍后", ShadowToast.getTextOfLatestToast());
        // Index 1 is the second tap, which posted episode two as the same object from the list.
        assertSame(episodes.get(1), player.got.get(1));
        assertTrue(row(adapter, 1).isSelected());
        assertFalse(row(adapter, 0).isSelected());

        StandInRenderer tv = new StandInRenderer("客厅电视");
        ClingManager.getInstance().getRegistry().addDevice(tv.device);
        try {
            DeviceManager.getInstance().setCurrClingDevice(new ClingDevice(tv.device));
            MediaPlayActivity.start(Robolectric.setupActivity(Activity.class));
            Robolectric.buildActivity(MediaPlayActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            // The test polls for the renderer to reach PLAYING before reading the uri it received.
            waitFor(() -> tv.state == TransportState.PLAYING);
            // The uri is episode two's play url, the last one tapped.
            assertEquals("http://v.example/2.m3u8", tv.uri);
        } finally {
            ClingManager.getInstance().getRegistry().removeDevice(tv.device);
            DeviceManager.getInstance().setCurrClingDevice(null);
        }
    }

    @Test
    public void lineTapPostsItsUrlAndCurrentLineIsMarked() {
        ArrayList<ParseResultEvent> lines = new ArrayList<>();
        lines.add(new ParseResultEvent("http://a.example/1.m3u8", null));
        lines.add(new ParseResultEvent("http://b.example/1.m3u8", null));
        // Set before the adapter binds, this marks line two as current.
        VConstants.CurrentUrl = "http://b.example/1.m3u8";
        VodSwitchAdapter adapter = new VodSwitchAdapter(lines);
        // Rows are labelled 线路 plus the 1-based position, so index 0 shows 线路1.
        assertEquals("线路1", row(adapter, 0).getText().toString());
        assertTrue(row(adapter, 1).isSelected());
        assertFalse(row(adapter, 0).isSelected());

        row(adapter, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the line tap posted in this test, so its url is the first entry.
        assertEquals("http://a.example/1.m3u8", player.got.get(0));
    }
}
