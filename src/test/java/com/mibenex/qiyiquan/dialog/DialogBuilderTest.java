/*
 * Drives DialogBuilder on a Robolectric activity and inspects the built AlertDialog through its
 * view ids and Robolectric's dialog shadow. One test builds a message dialog with a title, a
 * custom background and two of the three buttons, then clicks the right button. The other builds
 * an item list with no title and checks that a tapped position reaches the item listener. build()
 * is expected to return a dialog that is already showing, so neither test calls show().
 */
package com.mibenex.qiyiquan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mibenex.qiyiquan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    /**
     * JUnit makes a fresh instance for each test method, so every test gets its own started
     * activity to host its dialog.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Title, message body, only the set buttons, their listeners get the dialog; not cancelable. */
    @Test
    public void messageDialogWithButtons() {
        // Holds the dialog passed to the right button's listener, so the test can check it is the
        // very object build() returned.
        final List<AlertDialog> clicked = new ArrayList<>();
        ColorDrawable background = new ColorDrawable(0xFF123456);
        AlertDialog dialog = new DialogBuilder(activity)
                .setTitle("标题")
                .setMessage("内容")
                .setBackgroundDrawable(background)
                .setLeftButton(new DialogButton("不同意", null)) // inert
                .setRightButton(new DialogButton("同意", new DialogBuilder.OnClickListener() {
                    @Override
                    public void onClick(AlertDialog d, int which) {
                        clicked.add(d);
                        d.dismiss();
                    }
                }))
                .build();
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        ViewGroup content = dialog.findViewById(R.id.dialog_rl_content);
        // The message is expected as the first child of the content container rather than under an
        // id of its own.
        assertEquals("内容", ((TextView) content.getChildAt(0)).getText().toString());
        assertSame(background, dialog.findViewById(R.id.dialog_ll).getBackground());
        // No middle button was set, so its view is expected hidden (GONE), not merely empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_middle).getVisibility());

        // Cancelability was never set in this test, so false here is the builder's default.
        assertFalse(shadowOf(dialog).isCancelable());
        // The click goes through the builder's own wiring, which must hand the listener the
        // dialog; the listener's dismiss() is what makes isShowing() false below.
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertSame(dialog, clicked.get(0));
        assertFalse(dialog.isShowing());
    }

    /** Items become a list whose taps reach the listener; no title: title hidden; cancelable when set. */
    @Test
    public void itemsDialog() {
        final List<Integer> picked = new ArrayList<>();
        AlertDialog dialog = new DialogBuilder(activity)
                .setItems(new Object[]{"一", "二"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        picked.add(position);
                    }
                })
                .setCancleable(true)
                .build();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_title).getVisibility());
        // The item list, like the message in the first test, sits as the first child of the
        // content container.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.dialog_rl_content)).getChildAt(0);
        // Position 1 is the second item; the listener stores whatever position it receives, so the
        // check below shows the position passes through unchanged.
        list.performItemClick(null, 1, 1);
        assertEquals(1, (int) picked.get(0));
        assertTrue(shadowOf(dialog).isCancelable());
    }
}
