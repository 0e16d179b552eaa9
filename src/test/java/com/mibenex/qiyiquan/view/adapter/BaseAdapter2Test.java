/*
 * Checks that BaseAdapter2.notifyItemChanged rebinds only the given visible row of a ListView. It
 * also checks that a call made before any row was bound does not throw. The layout uses fixed
 * sizes: a 100 px header over 100 px rows in an 800 px list, so the header is child 0 and adapter
 * position p is child p + 1.
 */
package com.mibenex.qiyiquan.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapter2Test {

    /** Rows labelled from labels[]; getView goes through super so notifyItemChanged can rebind. */
    static class Rows extends BaseAdapter2 {
        /**
         * Fifty rows are far more than fit in 800 px, so the list creates views for only some of
         * them.
         */
        final String[] labels = new String[50];

        @Override public int getCount() { return labels.length; }
        @Override public Object getItem(int position) { return labels[position]; }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            super.getView(position, convertView, parent);
            TextView tv = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            // A fixed height makes the number of laid-out children predictable: 800 / 100 = 8, the
            // header plus positions 0 to 6.
            tv.setHeight(100);
            tv.setText(labels[position]);
            return tv;
        }
    }

    /** Only the changed visible row is rebound, counting the header; other rows keep their text. */
    @Test
    public void notifyItemChangedRebindsThatVisibleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        for (int i = 0; i < rows.labels.length; i++) {
            rows.labels[i] = "row" + i;
        }
        rows.notifyItemChanged(0); // before any getView: nothing to rebind
        ListView list = new ListView(activity);
        TextView header = new TextView(activity);
        header.setHeight(100);
        list.addHeaderView(header);
        list.setAdapter(rows);
        activity.setContentView(list);
        // Measuring and laying out by hand creates the child views at once, without waiting for a
        // layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        rows.labels[2] = "changed";
        // Position 3 is changed but not notified; if it kept "row3" after the call, only position
        // 2 was rebound.
        rows.labels[3] = "not told";
        rows.notifyItemChanged(2);
        // Child 3 is position 2, because the header occupies child 0.
        assertEquals("changed", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("row3", ((TextView) list.getChildAt(4)).getText().toString());
    }
}
