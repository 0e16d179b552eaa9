/*
 * Browses the direct children of one content directory object on a UPnP media server through
 * Cling, asking for every property and sorting ascending by title; subclasses handle the results.
 */
package com.mibenex.qiyiquan.callback;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

public abstract class ContentBrowseCallback extends Browse {

    public ContentBrowseCallback(Service service, String id) {
        // The "*" filter asks for all properties, and 0 starts at the first child.
        super(service, id, BrowseFlag.DIRECT_CHILDREN,
                "*", 0,
                null, new SortCriterion(true, "dc:title"));
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void updateStatus(Status status) {

    }
}
