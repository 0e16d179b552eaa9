/*
 * Pages through a fixed list of ready-made views, where each page's key object is the view itself.
 * Both constructors copy the given views into a new list, and null gives an empty one.
 * instantiateItem attaches a view to the pager and destroyItem detaches it. getItemAt gives the
 * gallery's item callback bounds-checked access.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.mibenex.galleryviewer.GalleryViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class GalleryPagerAdapter<V extends View>  extends PagerAdapter implements GalleryViewPager.ItemCallback {

    public final List<V> views;

    public GalleryPagerAdapter(V[] views) {
        if (views == null) {
            this.views = new ArrayList(0);
        } else {
            this.views = new ArrayList(views.length);
            if (views.length > 0) {
                this.views.addAll(Arrays.asList(views));
            }
        }
    }

    public GalleryPagerAdapter(Collection<V> views) {
        this.views = (views == null ? new ArrayList(0) : new ArrayList(views));
    }

    public int getCount() {
        return this.views.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view, so an identity comparison is enough.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.views.get(position);
        // A view can still be attached from an earlier pass, and adding a view that already has a
        // parent throws IllegalStateException.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public Object getItemAt(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if ((position >= 0) && (position < this.views.size())) {
            return this.views.get(position);
        }
        return null;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
