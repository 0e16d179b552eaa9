/*
 * Base list adapter that remembers the AdapterView it draws into, so one visible row can be
 * redrawn in place. getView records the parent, and notifyItemChanged does nothing until getView
 * has run at least once.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class BaseAdapter2 extends BaseAdapter {

    private AdapterView<? extends Adapter> mAdapterView;

    public View getView(int position, View convertView, ViewGroup parent) {
        mAdapterView = (AdapterView<? extends Adapter>) parent;
        return convertView;
    }

    public void notifyItemChanged(int position) {
        if (mAdapterView == null) {
            return;
        }
        int headerViewsCount = 0;
        if (mAdapterView instanceof ListView) {
            headerViewsCount = ((ListView) mAdapterView).getHeaderViewsCount();
        }
        // Header rows shift the index; for example, position 5 with 1 header and first visible 3
        // gives target 6 and child index 3, and rows outside first..last are skipped because they
        // have no child view.
        int target = position + headerViewsCount;
        int first = mAdapterView.getFirstVisiblePosition();
        int last = mAdapterView.getLastVisiblePosition();
        if (target >= first && target <= last) {
            getView(position, mAdapterView.getChildAt(target - first), mAdapterView);
        }
    }

}
