/*
 * Checks GalleryPagerAdapter over plain views. The adapter keeps its own list, so clearing the
 * source list afterwards leaves two pages, and instantiateItem adds a page to its container only
 * once while destroyItem removes it. Out-of-range lookups give null, every page reports
 * POSITION_NONE, and a null array gives zero pages.
 */
package com.mibenex.qiyiquan.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryPagerAdapterTest {

    /** Pages are a copy of the given views; a page is added to the container once; out of range: null. */
    @Test
    public void pagesAreTheViews() {
        Context context = RuntimeEnvironment.getApplication();
        List<View> views = new ArrayList<>();
        views.add(new View(context));
        views.add(new View(context));
        GalleryPagerAdapter<View> adapter = new GalleryPagerAdapter<>(views);
        // Cleared after construction; the count of 2 shows that the adapter kept its own list.
        views.clear();
        assertEquals(2, adapter.getCount());

        FrameLayout container = new FrameLayout(context);
        Object page = adapter.instantiateItem(container, 1);
        assertSame(adapter.getItemAt(1), page);
        // A second instantiate of the same position must not add a duplicate child.
        adapter.instantiateItem(container, 1);
        assertEquals(1, container.getChildCount());
        adapter.destroyItem(container, 1, page);
        assertEquals(0, container.getChildCount());

        assertNull(adapter.getItemAt(2));
        assertNull(adapter.getItemAt(-1));
        // POSITION_NONE makes ViewPager drop and rebuild the page when the data set changes.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(page));
        assertEquals(0, new GalleryPagerAdapter<View>((View[]) null).getCount());
    }
}
