package com.mibenex.qiyiquan.ui.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.mibenex.qiyiquan.ui.searchevent.CategoriesLoadedEvent;
import com.mibenex.qiyiquan.ui.searchevent.LoadFailureEvent;
import com.mibenex.qiyiquan.ui.searchevent.SearchSuggestLoadedEvent;
import com.mibenex.qiyiquan.ui.searchevent.TodayFeatureLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks FeatureProvider for data and turns the EventBus events it posts into the view's show*
 * calls. Registered on the default EventBus from construction; once the view is a destroyed
 * Activity, or a Fragment no longer attached, the next event unregisters it instead of reaching
 * the view.
 */
public class FeaturePresenterCompl implements FeatureContact.IFeaturePresenter {

    private FeatureContact.IFeatureView mView;
    private IFeatureProvider mProvider;

    public FeaturePresenterCompl(FeatureContact.IFeatureView view) {
        mView = view;
        mProvider = new FeatureProvider();
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadCategories() {
        mProvider.getCategories();
    }

    @Override
    public void loadSearchSuggest(String key) {
        mProvider.getSearchSuggest(key);
    }

    /**
     * A reply without body counts as a failed load, with the same tag the provider uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoriesLoaded(CategoriesLoadedEvent event) {
        if (!isViewAlive()) {
            return;
        }
        if (event.categories == null) {
            mView.showLoadFailureMsg("getRecommend");
        } else {
            mView.showCategories(event.categories);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestLoaded(SearchSuggestLoadedEvent event) {
        if (!isViewAlive()) {
            return;
        }
        if (event.item == null) {
            mView.showLoadFailureMsg("getSuggest");
        } else {
            mView.showSearchSuggest(event.item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodayFeatureLoaded(TodayFeatureLoadedEvent event) {
        if (isViewAlive()) {
            mView.showTodayFeature(event.feature);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFailure(LoadFailureEvent event) {
        if (isViewAlive()) {
            mView.showLoadFailureMsg(event.errorMsg);
        }
    }

    /**
     * False, after unregistering, once the view is an Activity that has been destroyed or a
     * Fragment that has left its activity.
     */
    private boolean isViewAlive() {
        if (mView instanceof Activity && ((Activity) mView).isDestroyed()
                || mView instanceof Fragment && ((Fragment) mView).getActivity() == null) {
            EventBus.getDefault().unregister(this);
            return false;
        }
        return true;
    }
}
