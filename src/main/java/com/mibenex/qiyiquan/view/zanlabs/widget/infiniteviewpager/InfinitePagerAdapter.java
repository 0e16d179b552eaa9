package com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

/**
 * PagerAdapter for an endless pager. Subclasses give the real page count and bind a real
 * position; with more than one real page the pager sees LOOPS copies of them in a row, so it can
 * be paged both ways from the middle for a long time. Views of destroyed pages are handed back to
 * getView for reuse.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    /** Number of times the real pages repeat; even, so the middle starts a round. */
    static final int LOOPS = 200;

    private final LinkedList<View> mRecycledViews = new LinkedList<>();

    /**
     * Number of real pages.
     */
    public abstract int getItemCount();

    /**
     * Binds the real page at position into view (a reused page view, or null) and returns it.
     */
    public abstract View getView(int position, View view, ViewGroup container);

    @Override
    public int getCount() {
        int count = getItemCount();
        return count > 1 ? count * LOOPS : count;
    }

    /**
     * Real page for a pager position.
     */
    public int getRealPosition(int position) {
        int count = getItemCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycledViews.poll();
        View view = getView(getRealPosition(position), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
