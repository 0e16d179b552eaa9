/*
 * Lists devices from DeviceManager in a RecyclerView and marks the one DeviceManager holds as
 * current. The adapter keeps its own copy of the manager's list, filled in the constructor and
 * again in clearAndRefresh(). So refresh() only redraws that copy and does not pick up new
 * devices. Row taps go to the ItemClickListener given through setItemClickListener().
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.listener.ItemClickListener;
import com.mibenex.qiyiquan.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

public class ClingDeviceAdapter extends RecyclerView.Adapter<ClingDeviceAdapter.ClingHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Copy of the manager's list, taken at the last reset; rows index into it by adapter position.
     */
    private List<ClingDevice> clingDevices;
    private ItemClickListener clickListener;

    /**
     * Asks DeviceManager to reset its list before copying it, the same steps clearAndRefresh()
     * takes.
     */
    public ClingDeviceAdapter(Context context){
        layoutInflater = LayoutInflater.from(context);
        clingDevices = new ArrayList<>();
        DeviceManager.getInstance().resetClingDeviceList();
        clingDevices.addAll(DeviceManager.getInstance().getClingDeviceList());
    }

    @NonNull
    @Override
    public ClingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_device_common_layout, parent, false);
        return new ClingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClingHolder holder, final int position) {
        final ClingDevice device = clingDevices.get(position);
        // Read again for every row, so a change of current device shows after the next rebind.
        ClingDevice currClingDevice = DeviceManager.getInstance().getCurrClingDevice();
        // The marker shows only when both devices have a non-empty friendly name; devices are
        // matched by that name, so two devices sharing a name are both marked.
        if (device.getDevice() != null && device.getDevice().getDetails() != null && !TextUtils.isEmpty(device.getDevice().getDetails().getFriendlyName())
                && currClingDevice != null && currClingDevice.getDevice() != null && currClingDevice.getDevice().getDetails() != null && !TextUtils.isEmpty(currClingDevice.getDevice().getDetails().getFriendlyName())) {
            if (device.getDevice().getDetails().getFriendlyName().equals(currClingDevice.getDevice().getDetails().getFriendlyName())) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        // Rows without a usable friendly name get blank text and no click listener, so they cannot
        // be chosen. Any listener left on a recycled view is removed here.
        if (device.getDevice() != null && device.getDevice().getDetails() != null && !TextUtils.isEmpty(device.getDevice().getDetails().getFriendlyName())) {
            holder.nameView.setText(device.getDevice().getDetails().getFriendlyName());
            // The listener field is checked at click time, so a listener set after binding still
            // gets the tap, with the position captured at bind time.
            holder.itemView.setOnClickListener(view -> {
                if (clickListener!=null){
                    clickListener.onItemClick(position, device);
                }

            });
        } else {
            holder.nameView.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return clingDevices.size();
    }

    /**
     * Rebinds rows from the existing copy, which updates the current-device marker without
     * reloading devices.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        clickListener = itemClickListener;
    }

    /**
     * Reset, copy and notify run in this order so rows rebind against the new list.
     */
    public void clearAndRefresh() {
        DeviceManager.getInstance().resetClingDeviceList();
        clingDevices.clear();
        clingDevices.addAll(DeviceManager.getInstance().getClingDeviceList());
        notifyDataSetChanged();
    }

    /**
     * Caches the name and marker views of item_device_common_layout.
     */
    static class ClingHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        public ClingHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            iconView = itemView.findViewById(R.id.img_icon);
        }
    }

}
