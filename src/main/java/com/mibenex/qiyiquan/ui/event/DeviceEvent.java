/*
 * Pairs a ClingDevice with an int type that starts at 0.
 */
package com.mibenex.qiyiquan.ui.event;

import com.mibenex.qiyiquan.entity.ClingDevice;

public class DeviceEvent {
    private ClingDevice clingDevice;
    private int type = 0;
}
