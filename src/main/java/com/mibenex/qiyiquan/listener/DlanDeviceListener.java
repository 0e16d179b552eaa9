package com.mibenex.qiyiquan.listener;

import com.hwangjr.rxbus.RxBus;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.entity.GlobalConstants;
import com.mibenex.qiyiquan.manager.DeviceManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Hands devices that join the UPnP registry (found on the network or added locally) to
 * DeviceManager, and takes out the ones that leave.
 */
public class DlanDeviceListener extends DefaultRegistryListener {

    @Override
    public void deviceAdded(Registry registry, Device device) {
        DeviceManager.getInstance().addDevice(device);
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        DeviceManager.getInstance().remove(new ClingDevice(device));
        RxBus.get().post(GlobalConstants.KEY_REFRESH_DEVICE, "");
    }
}
