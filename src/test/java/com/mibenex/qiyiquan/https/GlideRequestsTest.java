/*
 * Checks that the GlideRequests manager hands out GlideRequest objects that merge default options
 * with options chained on the request. The helper builds a manager on the Robolectric application
 * with a Lifecycle stub that starts each listener as soon as it registers, and a tree node with no
 * descendants. Requests therefore behave as if the host were already started. The test sets plain
 * defaults, layers GlideOptions defaults on top, and reads the merged values back through the
 * request getters.
 */
package com.mibenex.qiyiquan.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    /**
     * Builds a manager with no activity or fragment behind it; the stub lifecycle calls onStart on
     * registration and never removes a listener.
     */
    private static GlideRequests requests() {
        Context context = RuntimeEnvironment.getApplication();
        return new GlideRequests(Glide.get(context), new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) { }
        }, new RequestManagerTreeNode() {
            @Override
            public Set<RequestManager> getDescendants() {
                return Collections.emptySet();
            }
        }, context);
    }

    /** Typed loads carry the defaults (plain or GlideOptions) and chained options. */
    @Test
    public void loadsAreGlideRequestsWithDefaultsAndChainedOptions() {
        GlideRequests requests = requests();
        requests.setDefaultRequestOptions(new RequestOptions().placeholder(7));
        // setDefaultRequestOptions replaces the defaults while applyDefaultRequestOptions merges
        // into them, so this order keeps both the placeholder and the override size; calling set
        // after apply would drop the size.
        requests.applyDefaultRequestOptions(new GlideOptions().override(40, 30));

        GlideRequest<Drawable> load = requests.load("http://img.example/a.png")
                .priority(Priority.HIGH).centerCrop().skipMemoryCache(true);
        // The placeholder comes from the first defaults and the 40 by 30 size from the second,
        // which shows both survived the merge.
        assertEquals(7, load.getPlaceholderId());
        assertEquals(40, load.getOverrideWidth());
        assertEquals(30, load.getOverrideHeight());
        assertEquals(Priority.HIGH, load.getPriority());
        assertTrue(load.isSkipMemoryCacheSet());
        assertTrue(load.isTransformationSet());

        // downloadOnly carries its own options, DATA disk caching and LOW priority, regardless of
        // the defaults set above.
        GlideRequest<File> file = requests.downloadOnly();
        assertEquals(DiskCacheStrategy.DATA, file.getDiskCacheStrategy());
        assertEquals(Priority.LOW, file.getPriority());
    }
}
