/*
 * Binds two device rows through PushtvListAdapter: a ClingDevice with no remote device, marked as
 * the local phone, and one wrapping a Cling RemoteDevice built with a name and a descriptor
 * address. The phone row's text comes from the Build brand and model, the TV row's from the device
 * details and the identity's address, and the tick follows the selected flag. Rebinding one holder
 * to the other position checks that the tick is reset, and clicks on the item views report each
 * holder's bound position to the listener.
 */
package com.mibenex.qiyiquan.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.ClingDevice;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushtvListAdapterTest {

    /** The phone row shows brand and model; a TV row its name, address and tick; a tap gives the row. */
    @Test
    public void rowsShowDevicesAndTapsGivePositions() throws Exception {
        ClingDevice phone = new ClingDevice(null);
        phone.setLocalMobile(true);
        RemoteDevice tv = new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf("uuid:test-tv"), 1800,
                new URL("http://192.168.1.20:49152/desc.xml"), null,
                InetAddress.getByAddress("192.168.1.20", new byte[]{(byte) 192, (byte) 168, 1, 20})),
                new UDADeviceType("MediaRenderer", 1), new DeviceDetails("客厅电视"), (RemoteService[]) null);
        ClingDevice remote = new ClingDevice(tv);
        remote.setSelected(true);
        ArrayList<ClingDevice> devices = new ArrayList<>();
        devices.add(phone);
        devices.add(remote);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushtvListAdapter adapter = new PushtvListAdapter(activity, devices);
        final List<Integer> taps = new ArrayList<>();
        adapter.setOnDeviceListClick(new PushtvListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                taps.add(pos);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        // Both holders are created in a plain FrameLayout parent with view type 0.
        PushtvListAdapter.ViewHolder first = (PushtvListAdapter.ViewHolder) adapter.onCreateViewHolder(parent, 0);
        PushtvListAdapter.ViewHolder second = (PushtvListAdapter.ViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(Build.BRAND + " " + Build.MODEL, first.mTextView.getText().toString());
        assertEquals(activity.getString(R.string.pushtv_mobile), first.mIPTextView.getText().toString());
        assertEquals("客厅电视", second.mTextView.getText().toString());
        assertEquals("192.168.1.20", second.mIPTextView.getText().toString());
        assertEquals(View.VISIBLE, second.mStatusImageView.getVisibility());
        // Binding this holder to the unselected phone row must hide the tick, so a reused holder
        // keeps no old state; it is bound back to the TV row before the clicks.
        adapter.onBindViewHolder(second, 0);
        assertEquals(View.INVISIBLE, second.mStatusImageView.getVisibility());
        adapter.onBindViewHolder(second, 1);

        second.itemView.performClick();
        first.itemView.performClick();
        // Taps come back as [1, 0], the order of the clicks, with each holder giving the position
        // it was last bound to.
        assertEquals(java.util.Arrays.asList(1, 0), taps);
    }
}
