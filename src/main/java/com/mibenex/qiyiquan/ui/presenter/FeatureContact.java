/*
 * Groups the view and presenter contracts for one screen: the presenter loads categories and
 * search suggestions for a key, and the view shows the resulting models or a failure message.
 */
package com.mibenex.qiyiquan.ui.presenter;

import com.mibenex.qiyiquan.model.Feature;
import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.model.SuggestAs;

public interface FeatureContact {
    interface IFeatureView extends BaseView {
        void showTodayFeature(Feature feature);

        void showCategories(Recomment categories);
        void showSearchSuggest(SuggestAs suggestAs);
    }

    interface IFeaturePresenter extends BasePresenter {
        void loadCategories();
        void loadSearchSuggest(String key);
    }
}
