/*
 * Holds one Cling DIDLContent in a public, mutable field.
 */
package com.mibenex.qiyiquan.ui.event;

import org.fourthline.cling.support.model.DIDLContent;

public class DIDLEvent_VIDEO {

    public DIDLContent content;

}
