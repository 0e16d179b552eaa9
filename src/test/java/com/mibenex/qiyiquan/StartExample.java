/*
 * Robolectric test that starts at Splash2Activity and walks the agreement dialog, the splash, the
 * main screen, the device picker and the cast flow, saving a PNG after each step. A MockWebServer
 * on port 18080 answers /config.html with CONFIG and every other path with 404. A StandInRenderer
 * device is added to the ClingManager registry so the picker lists one row, and the test finishes
 * once that device reports PLAYING. Each activity is built from the intent the one before it
 * started, so the steps must run in this order.
 */
package com.mibenex.qiyiquan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.ui.MediaPlayActivity;
import com.mibenex.qiyiquan.view.activity.MainDlanActivity;
import com.mibenex.qiyiquan.view.activity.Splash2Activity;
import com.mibenex.qiyiquan.view.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.fourthline.cling.support.model.TransportState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tv.StandInRenderer;

/**
 * The start example (README: mvn -B test -Dtest=StartExample): starts the app from its launcher
 * the way a user does and writes a PNG of each screen it reaches to target/screens/. It does the
 * host's part: grants the permissions, serves the config on this machine, adds the stand-in TV.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Must match the port given to server.start; every url in CONFIG points here, and only
     * config.html gets a body.
     */
    private static final String HOST = "http://127.0.0.1:18080/";
    /**
     * JSON holding six website entries (ids 2 to 7), two banners and three video entries (ids 20
     * to 22).
     */
    private static final String CONFIG = "{\"recommendTitle\":\"热门推荐\",\"shareUrl\":\"" + HOST + "app.apk\","
            + "\"website\":[" + site(2, "腾讯视频") + "," + site(3, "优酷") + "," + site(4, "爱奇艺") + ","
            + site(5, "芒果TV") + "," + site(6, "哔哩哔哩") + "," + site(7, "搜狐视频") + "],"
            + "\"banner\":[{\"title\":\"今日推荐\",\"targetUrl\":\"" + HOST + "b1.html\"},"
            + "{\"title\":\"热播电影\",\"targetUrl\":\"" + HOST + "b2.html\"}],"
            + "\"video\":[" + site(20, "电影") + "," + site(21, "电视剧") + "," + site(22, "综艺") + "]}";

    private static String site(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"targetUrl\":\"" + HOST + "site" + id + ".html\"}";
    }

    /**
     * Runs every task queued on the main looper, including posts made by the app under test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity, and the dialog over it when given, on a 1080x1920 screen. */
    private static void shot(String name, Activity activity, Dialog dialog) throws Exception {
        // Pending posts run before drawing, so the picture shows the settled screen.
        idle();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 layout makes the decor view match the bitmap size.
        TestUtil.layout(root);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // The dialog is measured AT_MOST 960x1600 so it takes its content size, then centred;
            // a 960x600 dialog is shifted by (60, 660).
            top.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            // Half-transparent black dims the activity beneath the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((1080 - top.getWidth()) / 2f, (1920 - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A file with the same name from an earlier run is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes any query string, so a path such as "/config.html?x" still
                // matches.
                return request.getPath().startsWith("/config.html")
                        ? new MockResponse().setBody(CONFIG) : new MockResponse().setResponseCode(404);
            }
        });
        // start throws if the fixed port is busy, which happens before the try block, so there is
        // nothing to clean up.
        server.start(18080);
        StandInRenderer tv = new StandInRenderer("客厅电视");
        try {
            // Granting these up front keeps permission requests from interrupting the flow.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO);

            Splash2Activity splash2 = Robolectric.buildActivity(Splash2Activity.class).setup().get();
            // The latest dialog is the one Splash2Activity showed during setup.
            Dialog pact = ShadowDialog.getLatestDialog();
            shot("01-agreement", splash2, pact);
            // The right button accepts the dialog; idling lets Splash2Activity start the next
            // activity.
            pact.getWindow().getDecorView().findViewById(R.id.dialog_tv_right).performClick();
            idle();

            Intent next = shadowOf(splash2).getNextStartedActivity();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            shot("02-splash", splash, null);
            // Advancing the looper clock by 1.5 s lets the splash's delayed work run and start the
            // main activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            idle();

            MainDlanActivity main = Robolectric.buildActivity(MainDlanActivity.class,
                    shadowOf(splash).getNextStartedActivity()).setup().get();
            // waitFor keeps idling the looper until the loading view is gone, which lets results
            // from other threads arrive.
            TestUtil.waitFor(() -> main.findViewById(R.id.loading_view).getVisibility() == View.GONE);
            shot("03-main-network", main, null);

            // Registering the device before opening the picker gives its list exactly one row.
            ClingManager.getInstance().getRegistry().addDevice(tv.device);
            main.findViewById(R.id.curr_device).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView list = picker.findViewById(R.id.device_list);
            TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1);
            shot("04-device-picker", main, picker);
            // Laying out the picker window makes the RecyclerView create its rows; without it
            // getChildAt(0) would have no row.
            TestUtil.layout(picker.getWindow().getDecorView());
            list.getChildAt(0).performClick();
            shot("05-main-device", main, null);

            main.findViewById(R.id.fab_screen_cast).performClick();
            AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) input.findViewById(android.R.id.edit)).setText("http://127.0.0.1:18080/movie.mp4");
            // Submitting the url opens a second alert with choices, and its first item is clicked.
            input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
            // Built from the intent that the main activity started after that choice.
            MediaPlayActivity page = Robolectric.buildActivity(MediaPlayActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // Fails after 10 s if the device never reaches PLAYING.
            TestUtil.waitFor(() -> tv.state == TransportState.PLAYING);
            shot("06-cast-page", page, null);
            System.out.println("stand-in TV plays " + tv.uri);
        } finally {
            // Runs even when a step fails, so the device leaves the shared registry and the port
            // is freed.
            ClingManager.getInstance().getRegistry().removeDevice(tv.device);
            server.shutdown();
        }
    }
}
