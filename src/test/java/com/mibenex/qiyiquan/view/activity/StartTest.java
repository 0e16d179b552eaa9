/*
 * Drives the app's start-up under Robolectric, where activities are built by hand and the intents
 * they start are only recorded. Splash2Activity shows an agreement dialog and checks phone-state
 * permission, then starts SplashActivity, which after a delay starts MainDlanActivity. The tests
 * also cover the main screen's media-permission gate, its back-key confirmation and the state the
 * application sets up at launch. The "pacts" preference carries the agreement from one start to
 * the next.
 */
package com.mibenex.qiyiquan.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.sharepreferences.SPUtils;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.ScreenUtils;

import java.time.Duration;

import org.fourthline.cling.model.types.UDADeviceType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The three media read permissions, granted together whenever a test needs the main screen to
     * show its tabs rather than the permission prompt.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};

    @Before
    public void grantSplashPermissions() {
        // Clears the current device on the DeviceManager singleton, which can outlive a single
        // test, so that the "not connected" text checked in the first test does not depend on test
        // order.
        DeviceManager.getInstance().setCurrClingDevice(null);
        // On SDK 35 the system never grants WRITE_EXTERNAL_STORAGE to an app targeting 33+.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void idle() {
        // Runs every task already queued on the paused main looper, so posted clicks, callbacks
        // and activity starts happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The newest dialog must be the agreement and must still be showing; the looper is drained
     * after the click so that its handlers and any start they trigger have run.
     */
    private static void clickPact(int buttonId) {
        Dialog pact = ShadowDialog.getLatestDialog();
        assertTrue(pact.isShowing());
        pact.getWindow().getDecorView().findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void launcherAgreementAndNoAdLeadToMainScreenTabs() {
        // Granted before the main screen is built, so it opens on its tabs instead of the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        Splash2Activity splash2 = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // The right button accepts, which stores "yes"; the default "no" passed to getString would
        // show if nothing were written.
        clickPact(R.id.dialog_tv_right);
        assertEquals("yes", SPUtils.getString("pacts", "no"));

        // getNextStartedActivity pops the oldest recorded intent, so each call sees the next
        // start.
        Intent next = shadowOf(splash2).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash2.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Advances the main looper's clock by 1500 ms so the splash's delayed work runs, then
        // idle() runs whatever that work posted, including callbacks the ad classes post on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainDlanActivity.class.getName(), main.getComponent().getClassName());

        MainDlanActivity activity = Robolectric.buildActivity(MainDlanActivity.class, main).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Four tabs whose labels are checked in order against names.
        assertEquals(4, tabs.getTabCount());
        String[] names = {"网络", "图片", "视频", "音频"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        // This text shows because setUp left no current device.
        assertEquals("未连接设备，点击连接", ((TextView) activity.findViewById(R.id.curr_device)).getText().toString());
    }

    @Test
    public void decliningTheAgreementFinishesAndASecondStartSkipsIt() {
        Splash2Activity declined = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        // The left button declines: the activity finishes and "pacts" keeps its default, "no".
        clickPact(R.id.dialog_tv_left);
        assertTrue(declined.isFinishing());
        assertEquals("no", SPUtils.getString("pacts", "no"));

        // With the agreement already stored, a second start must not show the dialog: the newest
        // dialog is still the same object as before.
        SPUtils.setString("pacts", "yes");
        Dialog before = ShadowDialog.getLatestDialog();
        Splash2Activity again = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        assertTrue(before == ShadowDialog.getLatestDialog());
        // The next start is posted, so the looper must run before it is recorded.
        idle();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPhoneStateOpensTheSettingsPageAndFinishes() {
        SPUtils.setString("pacts", "yes");
        // With phone state denied, the activity requests it at setup, and the shadow records that
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Splash2Activity splash2 = Robolectric.buildActivity(Splash2Activity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash2).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);

        // -1 is PackageManager.PERMISSION_DENIED; on a denial the activity opens its settings
        // details page and finishes.
        splash2.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash2).getNextStartedActivity().getAction());
        assertTrue(splash2.isFinishing());
    }

    @Test
    public void mainScreenAsksForMediaOnceThenOnTapAndBackAsksFirst() {
        // No media permission is granted in this test, so setup hides the tabs, shows the
        // permission button and makes a first request.
        ActivityController<MainDlanActivity> controller = Robolectric.buildActivity(MainDlanActivity.class).setup();
        MainDlanActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.tablayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.getpermission).getVisibility());
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(first);

        // The system dialog closes: the denial arrives, then the screen resumes without asking.
        activity.onRequestPermissionsResult(1025, MEDIA, new int[]{-1, -1, -1});
        // A pause and resume, as after the system dialog closes, must not ask again, so the last
        // request is still the same object.
        controller.pause().resume();
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.GONE, activity.findViewById(R.id.tablayout).getVisibility());

        // Only a tap on the button asks again, which records a new request object.
        activity.findViewById(R.id.getpermission).performClick();
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        // The shadow grant matters because the activity may re-check permissions itself; the
        // result then reports 0, PERMISSION_GRANTED, with the same request code 1025 used for the
        // denial above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        activity.onRequestPermissionsResult(1025, MEDIA, new int[]{0, 0, 0});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tablayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.getpermission).getVisibility());

        // Back is consumed (onKeyDown returns true) and opens a confirmation instead of finishing;
        // only its negative button finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不要了", confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applicationSetsUpScreenListsAndUpnp() {
        // The application's onCreate ran before the test, so these check its results: a positive
        // screen size, a non-empty search engine list, a saved-search holder and exactly one
        // MediaServer version 1 device in the Cling registry.
        assertTrue(ScreenUtils.WIDTH > 0 && ScreenUtils.HEIGHT > 0);
        assertFalse(ClingDataUtils.getInstance().searchEngineInfos.isEmpty());
        assertNotNull(ClingDataUtils.getInstance().searchSave);
        assertEquals(1, ClingManager.getInstance().getRegistry()
                .getDevices(new UDADeviceType("MediaServer", 1)).size());
    }
}
