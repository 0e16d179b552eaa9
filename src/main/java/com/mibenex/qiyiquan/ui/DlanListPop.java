/*
 * Centered popup that lists the DLNA devices ClingManager finds and lets the user pick one as
 * DeviceManager's current device. onCreate wires the list and buttons, registers the popup on
 * RxBus, and attaches a DlanDeviceListener to the Cling registry, starting a search only when a
 * registry exists. Events tagged KEY_REFRESH_DEVICE clear and reload the adapter. Tapping an entry
 * stores the device, shows its friendly name in a toast and calls refresh, which notifies the
 * OnDeviceSelectedLisener before it reloads the list.
 */
package com.mibenex.qiyiquan.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.core.CenterPopupView;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.entity.GlobalConstants;
import com.mibenex.qiyiquan.listener.DlanDeviceListener;
import com.mibenex.qiyiquan.listener.ItemClickListener;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.adapter.ClingDeviceAdapter;

public class DlanListPop extends CenterPopupView {

    /**
     * Optional; refresh skips the callback when this is null.
     */
    private OnDeviceSelectedLisener lisener;
    //界面控件
    private RecyclerView list;
    private TextView refresh;
    private View cancle;
    private View help;
    private ClingDeviceAdapter adapter;

    public DlanListPop(Context context, OnDeviceSelectedLisener lisener) {
        super(context);
        this.lisener = lisener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        list = findViewById(R.id.device_list);
        cancle = findViewById(R.id.dlan_to_cancel);
        help = findViewById(R.id.dlan_to_help);
        refresh = findViewById(R.id.refresh);
        ProgressBar loading = findViewById(R.id.loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        adapter = new ClingDeviceAdapter(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // This registration is what lets onDeviceChanged receive bus events while the popup
        // exists.
        RxBus.get().register(this);

        DlanDeviceListener deviceListener = new DlanDeviceListener();
        // With no registry, no listener is attached and no search starts, so the list changes only
        // through refresh taps or bus events.
        if (null != ClingManager.getInstance().getRegistry()) {
            ClingManager.getInstance().getRegistry().addListener(deviceListener);
            ClingManager.getInstance().searchDevices();
        }

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // The adapter hands over ClingDevice objects here; any other type would throw
                // ClassCastException.
                ClingDevice device = (ClingDevice) object;
                DeviceManager.getInstance().setCurrClingDevice(device);
                Toast.makeText(getContext(), "选择了设备 " + device.getDevice().getDetails().getFriendlyName(), Toast.LENGTH_LONG).show();
                // Reloads the list so it reflects the newly chosen device, and tells the owner
                // through onRefresh.
                refresh();
            }

            @Override
            public boolean onItemLongClick(int position, Object object) {
                return false;
            }
        });

        // Tapping the loading spinner does the same as tapping the refresh text.
        loading.setOnClickListener((v) -> {
            adapter.clearAndRefresh();
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearAndRefresh();
            }
        });

        cancle.setOnClickListener((v) -> {
            dismiss();
        });

        help.setOnClickListener((v) -> {
            Toast.makeText(getContext(), getContext().getString(R.string.tips_string), Toast.LENGTH_SHORT).show();
        });

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dlan_ui_device_pop_layout;
    }

    /**
     * If onCreate has not run yet, the adapter is built on demand. The owner's onRefresh runs
     * first, then the adapter reloads without clearing its entries, unlike clearAndrefresh.
     */
    public void refresh() {
        if (null == adapter) {
            adapter = new ClingDeviceAdapter(getContext());
            list.setAdapter(adapter);
        }
        if (null != lisener) lisener.onRefresh();
        adapter.refresh();
    }

    /**
     * DeviceManager posts this when a device comes or goes, so the open list follows.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag(GlobalConstants.KEY_REFRESH_DEVICE)})
    public void onDeviceChanged(String unused) {
        clearAndrefresh();
    }

    public void clearAndrefresh() {
        // Does nothing until onCreate has created the adapter.
        if (adapter != null) adapter.clearAndRefresh();
    }


    /**
     * Owner callback that runs on every refresh, including the one after a device is picked.
     */
    public interface OnDeviceSelectedLisener {
        void onRefresh();
    }


}
