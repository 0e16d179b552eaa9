package com.mibenex.qiyiquan.ui.searchevent;

import com.mibenex.qiyiquan.model.SuggestAs;

/**
 * Posted with search suggestions; item is null when the response had no body.
 */
public class CategoryFeatureLoadedEvent {
    public SuggestAs item;

    public CategoryFeatureLoadedEvent(SuggestAs item) {
        this.item = item;
    }
}
