package com.mibenex.qiyiquan.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The androidx pull-to-refresh layout under the app's own name. Its OnChildScrollUpCallback is
 * the androidx one, reached as SwipeRefreshLayout.OnChildScrollUpCallback.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
