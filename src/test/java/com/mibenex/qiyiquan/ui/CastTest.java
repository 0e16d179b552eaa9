/*
 * Tests casting to UPnP renderers through the Cling registry, using StandInRenderer devices that
 * record the address, metadata and transport state they receive. Each test registers its renderers
 * and marks one as current through DeviceManager. It then drives the device picker and cast button
 * of MainDlanActivity, the MediaPlayActivity control page, or ControlManager directly. Control
 * actions finish asynchronously, so results are awaited with waitFor. setUp clears the shared
 * singletons and tearDown removes both devices, because the registry and the managers persist
 * across tests.
 */
package com.mibenex.qiyiquan.ui;

import static com.mibenex.qiyiquan.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.TestUtil;
import com.mibenex.qiyiquan.callback.ControlCallback;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.ControlManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.activity.VideoAdActivity;
import com.mibenex.qiyiquan.view.activity.MainDlanActivity;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.StandInRenderer;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * A loopback address on port 1; the renderers only store it, and no test fetches it.
     */
    private static final String URL = "http://127.0.0.1:1/movie.mp4";

    /**
     * The registry belongs to the ClingManager singleton, so a device added in one test stays
     * there until tearDown removes it.
     */
    private final Registry registry = ClingManager.getInstance().getRegistry();
    private StandInRenderer tv;
    private StandInRenderer otherTv;

    @Before
    public void setUp() throws Exception {
        // Resetting the device manager, the current device and the local item keeps one test's
        // selection from leaking into the next.
        DeviceManager.getInstance().destroy();
        DeviceManager.getInstance().setCurrClingDevice(null);
        ClingManager.getInstance().setLocalItem(null);
        tv = new StandInRenderer("客厅电视");
        otherTv = new StandInRenderer("卧室电视");
        // Media read permissions are granted before any activity in the test starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @After
    public void tearDown() {
        registry.removeDevice(tv.device);
        registry.removeDevice(otherTv.device);
        DeviceManager.getInstance().setCurrClingDevice(null);
    }

    /**
     * Makes the renderer the current target by wrapping its device in a ClingDevice, without going
     * through the picker.
     */
    private static void select(StandInRenderer renderer) {
        DeviceManager.getInstance().setCurrClingDevice(new ClingDevice(renderer.device));
    }

    /**
     * Builds the MediaPlayActivity that the previous action launched, from the intent that action
     * recorded on the application.
     */
    private static MediaPlayActivity castPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
    }

    private static String status(MediaPlayActivity page) {
        return ((TextView) page.findViewById(R.id.media_status)).getText().toString();
    }

    @Test
    public void rendererFoundWhilePickerIsOpenIsListedAndPickedAsCurrent() throws Exception {
        MainDlanActivity main = Robolectric.buildActivity(MainDlanActivity.class).setup().get();
        TextView label = main.findViewById(R.id.curr_device);
        label.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.device_list);
        // The picker opens empty; the renderer is added afterwards to show that the list updates
        // while the picker is open.
        assertEquals(0, list.getAdapter().getItemCount());

        registry.addDevice(tv.device);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A layout pass gives the RecyclerView child views that can be clicked.
        TestUtil.layout(picker.getWindow().getDecorView());
        list.getChildAt(0).performClick();

        assertEquals("客厅电视", DeviceManager.getInstance().getCurrClingDevice().getDevice().getDetails().getFriendlyName());
        assertEquals("选择了设备 客厅电视", ShadowToast.getTextOfLatestToast());
        // Picking a device makes it current, shows a toast with its name and changes the label;
        // clicking the label after that opens the control page.
        assertEquals("客厅电视\n点击进入控制页面", label.getText().toString());
        label.performClick();
        assertEquals(MediaPlayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After the device is removed, refresh has to empty the list again.
        registry.removeDevice(tv.device);
        picker.findViewById(R.id.refresh).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void typedUrlIsCastAndControlled() {
        registry.addDevice(tv.device);
        select(tv);
        MediaPlayActivity.start(Robolectric.setupActivity(android.app.Activity.class), URL, "输入播放投屏");
        MediaPlayActivity page = castPage();
        // With a device already selected, opening the page starts playback by itself, sending the
        // address along with metadata that carries the title.
        waitFor(() -> tv.state == TransportState.PLAYING);
        assertEquals(URL, tv.uri);
        assertTrue(tv.metadata.contains("输入播放投屏"));
        waitFor(() -> "正在播放".equals(status(page)));

        // Pause and stop each change both the renderer's transport state and the page's status
        // line.
        page.findViewById(R.id.media_pause).performClick();
        waitFor(() -> tv.state == TransportState.PAUSED_PLAYBACK && "已暂停".equals(status(page)));
        page.findViewById(R.id.media_stop).performClick();
        waitFor(() -> tv.state == TransportState.STOPPED && "已停止".equals(status(page)));
    }

    @Test
    public void withoutDeviceNothingIsCastAndAFailedActionShowsItsMessage() {
        registry.addDevice(tv.device);
        MediaPlayActivity.start(Robolectric.setupActivity(android.app.Activity.class), URL, "t");
        MediaPlayActivity page = castPage();
        // With no current device the page shows a prompt, and a play attempt fails with the
        // no-device message without sending anything to the renderer.
        assertEquals("请先连接设备", status(page));
        page.findViewById(R.id.media_play).performClick();
        waitFor(() -> status(page).equals("操作失败：未连接设备"));
        assertNull(tv.uri);

        // With a device selected but no media loaded on it, play still fails, this time with an
        // error other than the no-device one, and the renderer stays without media.
        select(tv);
        page.findViewById(R.id.media_play).performClick();
        waitFor(() -> status(page).startsWith("操作失败：") && !status(page).endsWith("未连接设备"));
        assertEquals(TransportState.NO_MEDIA_PRESENT, tv.state);
    }

    @Test
    public void changingDeviceSendsTheNextActionToTheNewOne() {
        registry.addDevice(tv.device);
        registry.addDevice(otherTv.device);
        // Counts answers of either kind, so the test can wait until each control call has been
        // answered once.
        AtomicInteger answers = new AtomicInteger();
        ControlCallback ignore = new ControlCallback() {
            @Override public void onSuccess() { answers.incrementAndGet(); }
            @Override public void onError(int code, String msg) { answers.incrementAndGet(); }
        };
        select(tv);
        ControlManager.getInstance().playNew(URL, "", ignore);
        waitFor(() -> tv.state == TransportState.PLAYING);
        // After switching, the stop goes to the new current renderer, so the first one keeps
        // playing its address, as the last two checks show.
        select(otherTv);
        ControlManager.getInstance().stop(ignore);
        // the stop is answered before the next cast, so it can't land after that cast's play
        waitFor(() -> answers.get() == 2);
        ControlManager.getInstance().playNew(URL + "?2", "", ignore);
        waitFor(() -> otherTv.state == TransportState.PLAYING);
        assertEquals(URL, tv.uri);
        assertEquals(TransportState.PLAYING, tv.state);
    }

    @Test
    public void castButtonRefusesBadAddressesAndOffersCastOrLocalPlay() {
        registry.addDevice(tv.device);
        select(tv);
        MainDlanActivity main = Robolectric.buildActivity(MainDlanActivity.class).setup().get();
        // Four attempts in order: empty text, a non-http scheme, and the valid address twice. The
        // first two are refused with a toast, while each valid one opens a choice list whose first
        // entry casts and whose second plays locally.
        String[] typed = {"", "ftp://x/a.mp4", URL, URL};
        String[] toast = {"地址不能为空", "地址不合法", null, null};
        for (int i = 0; i < typed.length; i++) {
            main.findViewById(R.id.fab_screen_cast).performClick();
            AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) input.findViewById(android.R.id.edit)).setText(typed[i]);
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the toast or the choice dialog appear before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (toast[i] != null) {
                assertTrue(ShadowToast.showedToast(toast[i]));
                continue;
            }
            ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            // Entry 0 is taken on the third attempt and entry 1 on the fourth.
            shadowOf(choices).performItemClick(i == 2 ? 0 : 1);
            Intent started = shadowOf(main).getNextStartedActivity();
            if (i == 2) {
                assertEquals(MediaPlayActivity.class.getName(), started.getComponent().getClassName());
                // Casting opens the control page and stores the address as the remote item's id.
                assertEquals(URL, ClingManager.getInstance().getRemoteItem().getId());
            } else {
                // Local play opens VideoAdActivity with the address as play_url.
                assertEquals(VideoAdActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(URL, started.getStringExtra("play_url"));
            }
        }
    }
}
