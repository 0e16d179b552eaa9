/*
 * Casting screen: onCreate takes what to cast from ClingManager, preferring the remote item to the
 * local item, and builds DIDL-Lite metadata for it. It then passes the url and metadata to
 * ControlManager.playNew for the current device from DeviceManager. The play, pause and stop
 * buttons call ControlManager directly, and each result returns through a ControlCallback that
 * writes the status line. With nothing to cast or no connected device, onCreate only shows a
 * message and starts no playback.
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.callback.ControlCallback;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.entity.RemoteItem;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.ControlManager;
import com.mibenex.qiyiquan.manager.DeviceManager;

import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.VideoItem;
import org.fourthline.cling.util.MimeType;

/**
 * Cast page: casts the remote item, or else the local item, of ClingManager to the current
 * device, and controls its playback.
 */
public class MediaPlayActivity extends AppCompatActivity {

    private TextView statusView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MediaPlayActivity.class));
    }

    /**
     * Casts the url as a new remote item.
     */
    public static void start(Context context, String url, String title) {
        // The new item replaces any earlier remote item, so the onCreate that follows casts it
        // ahead of any local item.
        ClingManager.getInstance().setRemoteItem(new RemoteItem(title, url, "", 0L, "00:00:00", "", url));
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        TextView titleView = findViewById(R.id.media_title);
        TextView deviceView = findViewById(R.id.media_device);
        statusView = findViewById(R.id.media_status);
        findViewById(R.id.media_back).setOnClickListener(v -> finish());
        // These buttons act on what the device already holds, and each one reports with its own
        // status text.
        findViewById(R.id.media_play).setOnClickListener(v -> ControlManager.getInstance().play(callback("正在播放")));
        findViewById(R.id.media_pause).setOnClickListener(v -> ControlManager.getInstance().pause(callback("已暂停")));
        findViewById(R.id.media_stop).setOnClickListener(v -> ControlManager.getInstance().stop(callback("已停止")));

        RemoteItem remoteItem = ClingManager.getInstance().getRemoteItem();
        Item localItem = ClingManager.getInstance().getLocalItem();
        String url;
        String metadata;
        if (remoteItem != null) {
            titleView.setText(remoteItem.getTitle());
            // The id is the play url: VodPlayAdapter sets it to the episode last tapped.
            url = remoteItem.getId();
            Res res = new Res(MimeType.valueOf("video/*"), remoteItem.getSize(), remoteItem.getDuration(), null, url);
            res.setResolution(remoteItem.getResolution());
            // The resource is wrapped in a VideoItem under parent id "0", so the metadata carries
            // the title and creator to the renderer.
            metadata = metadata(new VideoItem(remoteItem.getId(), "0", remoteItem.getTitle(), remoteItem.getCreator(), res));
        } else if (localItem != null) {
            titleView.setText(localItem.getTitle());
            // A local item casts the url of its first resource, and its metadata is generated from
            // the item unchanged.
            url = localItem.getFirstResource().getValue();
            metadata = metadata(localItem);
        } else {
            statusView.setText("没有可投屏的内容");
            return;
        }

        // The device is checked after the title is set, so the screen still names the content when
        // no device is connected.
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        if (device == null) {
            deviceView.setText("未连接设备");
            statusView.setText("请先连接设备");
            return;
        }
        deviceView.setText(device.getDevice().getDetails().getFriendlyName());
        statusView.setText("正在投屏…");
        ControlManager.getInstance().playNew(url, metadata, callback("正在播放"));
    }

    /**
     * Serializes a DIDL-Lite document holding one item. If generation throws, the empty string is
     * sent as metadata and the cast still goes ahead.
     */
    private static String metadata(Item item) {
        DIDLContent content = new DIDLContent();
        content.addItem(item);
        try {
            return new DIDLParser().generate(content);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows the given text on success, the action's message on failure.
     */
    private ControlCallback callback(final String done) {
        return new ControlCallback() {
            @Override
            public void onSuccess() {
                // runOnUiThread keeps the TextView update on the main thread, whatever thread
                // reports the result.
                runOnUiThread(() -> statusView.setText(done));
            }

            @Override
            public void onError(int code, String msg) {
                runOnUiThread(() -> statusView.setText("操作失败：" + msg));
            }
        };
    }
}
