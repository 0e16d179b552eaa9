/*
 * Bit flags for partial item refreshes; being distinct powers of two, they combine with OR, e.g. 4
 * | 0x10 = 20.
 */
package com.mibenex.qiyiquan.view.fragment;

public class PackageConsts {

    private PackageConsts() {
    }

    /**
     * 局部刷新使用的负载标志位
     */
    static final int PAYLOAD_CHANGE_ITEM_LPS_AND_BG = 1;
    static final int PAYLOAD_CHANGE_CHECKBOX_VISIBILITY = 2;
    static final int PAYLOAD_REFRESH_CHECKBOX = 4;
    static final int PAYLOAD_REFRESH_CHECKBOX_WITH_ANIMATOR = 8;
    static final int PAYLOAD_REFRESH_ITEM_NAME = 0x10;
    static final int PAYLOAD_REFRESH_VIDEO_PROGRESS_DURATION = 32;
}
