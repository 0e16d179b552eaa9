package com.mibenex.galleryviewer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for a gallery. Its adapter hands out the object shown at a position through
 * ItemCallback.
 */
public class GalleryViewPager extends ViewPager {

    /**
     * Gives the page object at a position, or null when there is none.
     */
    public interface ItemCallback {
        Object getItemAt(int position);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
