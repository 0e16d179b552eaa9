/*
 * Carries the SuggestAs body of a suggestion request, null on non-2xx responses.
 */
package com.mibenex.qiyiquan.ui.searchevent;

import com.mibenex.qiyiquan.model.SuggestAs;

public class SearchSuggestLoadedEvent {
    public SuggestAs item;

    public SearchSuggestLoadedEvent(SuggestAs item) {
        this.item = item;
    }
}
