// Stand-in for the MultipleStatusView library: a small working replacement; not the library's code.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of: its own children from the layout XML (content), a spinner (loading) or a
 * "暂无数据" text (empty). It starts out showing the content.
 */
public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;

    private int viewStatus = STATUS_CONTENT;
    private View loadingView;
    private View emptyView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One of STATUS_CONTENT, STATUS_LOADING, STATUS_EMPTY.
     */
    public int getViewStatus() {
        return viewStatus;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        showStatus(STATUS_LOADING);
    }

    public void showEmpty() {
        if (emptyView == null) {
            TextView text = new TextView(getContext());
            text.setText("暂无数据");
            emptyView = text;
            addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        showStatus(STATUS_EMPTY);
    }

    public void showContent() {
        showStatus(STATUS_CONTENT);
    }

    /**
     * Shows the view of the given status and hides the others.
     */
    private void showStatus(int status) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int shownStatus = child == loadingView ? STATUS_LOADING
                    : child == emptyView ? STATUS_EMPTY : STATUS_CONTENT;
            child.setVisibility(shownStatus == status ? VISIBLE : GONE);
        }
    }
}
