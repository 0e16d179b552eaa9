/*
 * Wraps a Cling UPnP Device with two UI flags, selected and local-mobile, which default to false
 * and play no part in equality or hashing.
 */
package com.mibenex.qiyiquan.entity;

import java.io.Serializable;

import org.fourthline.cling.model.meta.Device;

public class ClingDevice implements Serializable {

    private Device device;
    private boolean isLocalMobile = false;

    public ClingDevice(Device device) {
        this.device = device;
    }

    private boolean isSelected = false;

    public Device getDevice() {
        return device;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLocalMobile() {
        return isLocalMobile;
    }

    public void setLocalMobile(boolean localMobile) {
        isLocalMobile = localMobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClingDevice that = (ClingDevice) o;

        // With a null device on either side the objects are unequal unless they are the same
        // instance, even though a null device hashes to 0.
        if (device == null || that.device == null) {
            return false;
        }

        // Both the Device and its display string must match, so devices that Cling treats as equal
        // but that show different display strings compare unequal; hashCode uses only the Device,
        // so equal objects still share a hash.
        return device.equals(that.device) && device.getDisplayString().equals(that.device.getDisplayString());
    }

    @Override
    public int hashCode() {
        return device == null ? 0 : device.hashCode();
    }
}
