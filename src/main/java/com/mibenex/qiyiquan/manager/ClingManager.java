package com.mibenex.qiyiquan.manager;

import android.content.Context;
import android.util.Log;

import com.mibenex.qiyiquan.callback.ContentBrowseCallback;
import com.mibenex.qiyiquan.entity.RemoteItem;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_MUSIC;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_PICTURE;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_VIDEO;

import org.fourthline.cling.DefaultUpnpServiceConfiguration;
import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.message.header.UDADeviceTypeHeader;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs the app's UPnP stack: the control point that finds media renderers and casts to them, and
 * the phone's own media server that lists its pictures, videos and audio.
 */
public class ClingManager {

    private static final String TAG = "ClingManager";

    private static volatile ClingManager instance;

    private UpnpService upnpService;
    private LocalMediaServer mediaServer;
    private Context context;
    private Item localItem;
    private RemoteItem remoteItem;

    private ClingManager() {
    }

    public static ClingManager getInstance() {
        if (instance == null) {
            synchronized (ClingManager.class) {
                if (instance == null) {
                    instance = new ClingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the stack and the local media server once; later calls only swap the context that
     * MediaStore is read through.
     */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        if (upnpService != null) {
            return;
        }
        UpnpServiceConfiguration configuration = new DefaultUpnpServiceConfiguration(false) {
        };
        upnpService = new UpnpServiceImpl(configuration);
        upnpService.startup();
        try {
            mediaServer = new LocalMediaServer(configuration);
            upnpService.getRegistry().addDevice(mediaServer.getDevice());
        } catch (Exception e) {
            Log.e(TAG, "local media server not started", e);
        }
    }

    Context getContext() {
        return context;
    }

    /**
     * Null until init has run.
     */
    public Registry getRegistry() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService == null ? null : upnpService.getControlPoint();
    }

    /**
     * Asks the network for media renderers; the ones the registry already knows are handed to
     * DeviceManager at once.
     */
    public void searchDevices() {
        if (upnpService == null) {
            return;
        }
        for (Device device : upnpService.getRegistry().getDevices(DeviceManager.DMR_DEVICE)) {
            DeviceManager.getInstance().addDevice(device);
        }
        upnpService.getControlPoint().search(new UDADeviceTypeHeader(DeviceManager.DMR_DEVICE));
    }

    /**
     * Browses the local media server's container and posts its children as the event of the tab
     * the container belongs to (10 audio, 20 video, 30 pictures, folders inside them alike).
     */
    public void searchLocalContent(final String containerId) {
        if (upnpService == null || mediaServer == null) {
            return;
        }
        Service service = mediaServer.getDevice().findService(new UDAServiceType("ContentDirectory"));
        upnpService.getControlPoint().execute(new ContentBrowseCallback(service, containerId) {
            @Override
            public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                String tab = containerId.split("/")[0];
                if (LocalMediaServer.PICTURE.equals(tab)) {
                    DIDLEvent_PICTURE event = new DIDLEvent_PICTURE();
                    event.content = didl;
                    EventBus.getDefault().post(event);
                } else if (LocalMediaServer.VIDEO.equals(tab)) {
                    DIDLEvent_VIDEO event = new DIDLEvent_VIDEO();
                    event.content = didl;
                    EventBus.getDefault().post(event);
                } else if (LocalMediaServer.MUSIC.equals(tab)) {
                    DIDLEvent_MUSIC event = new DIDLEvent_MUSIC();
                    event.content = didl;
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                Log.w(TAG, "browse " + containerId + " failed: " + defaultMsg);
            }
        });
    }

    public Item getLocalItem() {
        return localItem;
    }

    /**
     * The local item becomes what the cast page shows; an earlier remote item is dropped.
     */
    public void setLocalItem(Item localItem) {
        this.localItem = localItem;
        this.remoteItem = null;
    }

    public RemoteItem getRemoteItem() {
        return remoteItem;
    }

    /**
     * The remote item becomes what the cast page shows; an earlier local item is dropped.
     */
    public void setRemoteItem(RemoteItem remoteItem) {
        this.remoteItem = remoteItem;
        this.localItem = null;
    }
}
