/*
 * Carries the Recomment body of a category request, which is null on a non-2xx response.
 */
package com.mibenex.qiyiquan.ui.searchevent;

import com.mibenex.qiyiquan.model.Recomment;

public class CategoriesLoadedEvent {
    public Recomment categories;

    public CategoriesLoadedEvent(Recomment categories) {
        this.categories = categories;
    }
}
