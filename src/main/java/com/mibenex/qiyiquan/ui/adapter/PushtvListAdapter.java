/*
 * Shows discovered Cling devices as RecyclerView rows. A row flagged isLocalMobile describes the
 * phone itself, labelled from Build brand and model. Other rows are labelled with the remote
 * device's friendly name and the host name of the local address it was found on. Every row view
 * gets this adapter as its click listener when created and its position as a tag when bound, so
 * onClick reports the tapped position to the OnItemClickListener. The tick comes from
 * ClingDevice.isSelected, so callers change that flag in the shared list and then notify.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.ClingDevice;

import java.util.ArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;

/*
 * Device List Adapter
 * 
 */
public class PushtvListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Null until setOnDeviceListClick is called, in which case taps are ignored.
     */
    private OnItemClickListener mOnItemClick;
    /**
     * This is the caller's list itself, and it is public, so outside code can change it directly
     * before notifying.
     */
    public ArrayList<ClingDevice> mData;
    private Context mContext;

    public PushtvListAdapter(Context context, ArrayList<ClingDevice> data) {
    	mContext =context;
    	mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
    	   LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.list_item, null);
			// One listener serves every row. The row is identified by the tag set in
			// onBindViewHolder, not by the view.
			view.setOnClickListener(this);
			return new ViewHolder(view);
       
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	ViewHolder h = (ViewHolder) holder;
    	ClingDevice device = mData.get(position);
        if (device.isLocalMobile()) {
            // A null Build field becomes an empty string, so "null" never appears in the label.
            // For example, brand "Xiaomi" with a null model shows "Xiaomi ".
            String brand = Build.BRAND == null ? "" : Build.BRAND;
			String model = Build.MODEL == null ? "" : Build.MODEL;
            h.mTextView.setText(brand + " " + model);
            h.mIPTextView.setText(R.string.pushtv_mobile);
	        h.itemView.setTag(position);
			h.mImageView.setImageResource(R.mipmap.list_mobile_icon);
			h.mStatusImageView.setVisibility(View.INVISIBLE);
        }  else {
            // The two texts are only set when a Cling device is attached to the entry.
            Device remoteDevice = device.getDevice();
            if (remoteDevice != null) {
            	// The cast requires the device's identity to be a RemoteDeviceIdentity. The text
            	// shown is the host name of the local address the device was discovered on.
            	RemoteDeviceIdentity identity = (RemoteDeviceIdentity)remoteDevice.getIdentity();
	            	String ip = identity.getDiscoveredOnLocalAddress().getHostName();
	                h.mTextView.setText(remoteDevice.getDetails().getFriendlyName());
                h.mIPTextView.setText(ip);
            }

	        // The tag is set in both branches, so onClick can always unbox a position for rows
	        // that have been bound.
	        h.itemView.setTag(position);
	        h.mImageView.setImageResource(R.mipmap.devicelist_icon);

	        // Only remote rows can show the selection tick.
	        if (device.isSelected()){
		        h.mStatusImageView.setVisibility(View.VISIBLE);
	        } else {
		        h.mStatusImageView.setVisibility(View.INVISIBLE);
	        }
        }
    }
    
    @Override
    public void onClick(View v) {
        if (mOnItemClick != null) {
            // The position comes from the tag written at bind time, not from the holder's current
            // adapter position.
            mOnItemClick.onItemClick(v, (int)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if(mData == null){
            return 0;
        }
        return mData.size();
    }

	public void setOnDeviceListClick(OnItemClickListener listener) {
        mOnItemClick = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView mTextView;
		public TextView mIPTextView;
		public ImageView mStatusImageView;
		public ImageView mImageView;

		public ViewHolder(View view) {
			super(view);
			mTextView = (TextView) view.findViewById(R.id.deviceitem_title);
			mIPTextView = (TextView) view.findViewById(R.id.deviceitem_ip);
			mStatusImageView = (ImageView) view.findViewById(R.id.devicelist_select);
			mImageView = (ImageView) view.findViewById(R.id.deviceitem_img) ;
		}
	}
}
