/*
 * Wraps one Feature in a public field so it can be posted as an event.
 */
package com.mibenex.qiyiquan.ui.searchevent;

import com.mibenex.qiyiquan.model.Feature;

public class TodayFeatureLoadedEvent {
    public Feature feature;

    public TodayFeatureLoadedEvent(Feature feature) {
        this.feature = feature;
    }
}
