package com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for an InfinitePagerAdapter. A new adapter starts in the middle of its repeated
 * pages; once startAutoScroll is called the pager moves one page on every auto scroll time, from
 * a Handler on the main looper, while it is attached to a window.
 */
public class InfiniteViewPager extends ViewPager {

    private long mAutoScrollTime = 5000;
    private boolean mAutoScroll = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // A detached pager stops here; onAttachedToWindow starts it again.
            if (!isAttachedToWindow()) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    // End of the repeated pages: jump back to the same real page in the middle.
                    setCurrentItem(getStartItem(adapter), false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            mHandler.postDelayed(this, mAutoScrollTime);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 1) {
            setCurrentItem(getStartItem(adapter), false);
        }
    }

    private int getStartItem(PagerAdapter adapter) {
        if (adapter instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infiniteAdapter = (InfinitePagerAdapter) adapter;
            return infiniteAdapter.getItemCount() * (InfinitePagerAdapter.LOOPS / 2);
        }
        return 0;
    }

    /**
     * Time in milliseconds between two automatic page changes.
     */
    public void setAutoScrollTime(long autoScrollTime) {
        mAutoScrollTime = autoScrollTime;
    }

    /**
     * Starts (or restarts) paging automatically; the first change comes after the auto scroll
     * time.
     */
    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mAutoScrollTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            mHandler.removeCallbacks(mScrollRunnable);
            mHandler.postDelayed(mScrollRunnable, mAutoScrollTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
