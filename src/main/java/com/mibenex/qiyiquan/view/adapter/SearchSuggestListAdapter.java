/*
 * Shows search suggestions as a plain text list. Each bind writes the row position into the view
 * tag. The adapter is every row's click listener and hands that position to the listener given to
 * setOnItemClickListener. mData is public and read directly, and a null list counts as empty.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.SuggestInfo;

import java.util.ArrayList;

public class SearchSuggestListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public ArrayList<SuggestInfo> mData;
    private OnItemClickListener mOnItemClick;
    private Context mContext;

    public SearchSuggestListAdapter(Context context, ArrayList<SuggestInfo> list){
        mContext = context;
        mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attach set to false gives RecyclerView-compatible layout
        // params without adding the view yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vm = (ViewHolder) holder;
        vm.mTextView.setText(mData.get(position).getName());
        // The tag is refreshed on each bind so a recycled row reports its current position.
        vm.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClick != null){
            // Clicks are dropped while no listener is set.
            mOnItemClick.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        if(mData == null){
            return 0;
        }
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClick = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        /**
         * The holder looks up these views, but bind sets only the title text.
         */
        public TextView mIPTextView;
        public ImageView mStatusImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.deviceitem_title);
            mIPTextView = (TextView) itemView.findViewById(R.id.deviceitem_ip);
            mStatusImageView = (ImageView) itemView.findViewById(R.id.devicelist_select);
        }
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
