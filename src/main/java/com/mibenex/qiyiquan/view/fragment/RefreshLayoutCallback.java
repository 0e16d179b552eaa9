/*
 * Controls a SwipeRefreshLayout from outside: toggles enabled and refreshing, reads both states,
 * and sets the child scroll-up callback.
 */
package com.mibenex.qiyiquan.view.fragment;

import com.mibenex.qiyiquan.view.swiperefresh.SwipeRefreshLayout;

public interface RefreshLayoutCallback {
    void setRefreshLayoutEnabled(boolean enabled);

    boolean isRefreshLayoutEnabled();

    void setRefreshLayoutRefreshing(boolean refreshing);

    boolean isRefreshLayoutRefreshing();

    void setOnRefreshLayoutChildScrollUpCallback(SwipeRefreshLayout.OnChildScrollUpCallback onChildScrollUpCallback);
}
