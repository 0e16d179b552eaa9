/*
 * Keeps the discovered media renderers and the one chosen for casting in one lazily built shared
 * instance. addDevice collects renderers into a set and announces each on two event buses. The
 * list handed to callers is refreshed from that set only when resetClingDeviceList runs, so
 * readers see added or removed devices only after that call.
 */
package com.mibenex.qiyiquan.manager;

import com.hwangjr.rxbus.RxBus;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.entity.GlobalConstants;
import com.mibenex.qiyiquan.ui.event.DeviceEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.greenrobot.eventbus.EventBus;

public class DeviceManager {

    public static final DeviceType DMR_DEVICE = new UDADeviceType("MediaRenderer");

    /**
     * Volatile makes the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    private static volatile DeviceManager instance;

    /**
     * Snapshot returned to callers; addDevice and remove leave it unchanged until
     * resetClingDeviceList copies currDevices into it.
     */
    private List<ClingDevice> clingDeviceList;
    private HashSet<ClingDevice> currDevices = new HashSet<>();

    private ClingDevice currClingDevice;

    private DeviceManager() {
        if (clingDeviceList == null) {
            clingDeviceList = new ArrayList<ClingDevice>();
        }
        clingDeviceList.clear();
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public ClingDevice getCurrClingDevice() {
        return currClingDevice;
    }

    public void setCurrClingDevice(ClingDevice currClingDevice) {
        this.currClingDevice = currClingDevice;
        // Control state kept for the previous device is reset once the new one is stored.
        ControlManager.getInstance().resetCurrDevice();
    }

    public void addDevice(Device device) {
        if (clingDeviceList == null) {
            clingDeviceList = new ArrayList<ClingDevice>();
        }

        // Only media renderers can receive casts
        if (device.getType().equals(DMR_DEVICE)) {
            ClingDevice clingDevice = new ClingDevice(device);

            if (currDevices == null) {
                currDevices = new HashSet<>();
            }

            currDevices.add(clingDevice);

            EventBus.getDefault().post(new DeviceEvent());

            // Both buses are notified so either kind of subscriber can refresh; the RxBus post
            // sends an empty string under the refresh tag.
            RxBus.get().post(GlobalConstants.KEY_REFRESH_DEVICE, "");
        }
    }

    public List<ClingDevice> getClingDeviceList() {
        // The live list is returned, so callers share the instance that resetClingDeviceList and
        // destroy clear.
        return clingDeviceList;
    }

    public void resetClingDeviceList() {
        if (clingDeviceList == null) {
            return;
        }

        clingDeviceList.clear();
        if (currDevices != null && currDevices.size() > 0) {
            clingDeviceList.addAll(currDevices);
        }
    }

    public void destroy() {
        if (clingDeviceList != null && clingDeviceList.size() > 0) {
            clingDeviceList.clear();
        }

        if (currDevices != null && currDevices.size() > 0) {
            currDevices.clear();
        }
    }

    public void remove(ClingDevice device) {
        if (currDevices != null) {
            // The device stays in the snapshot list until the next resetClingDeviceList.
            currDevices.remove(device);
        }
    }
}
