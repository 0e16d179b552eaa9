/*
 * Lists search engines with a name and an icon, marking the row whose index equals
 * ClingDataUtils.getInstance().searchEngineSelectIndex. Each bind stores the row position as the
 * view tag. The adapter is every row's click listener and passes that tag to the
 * OnItemClickListener given to setOnListClick. Icons load through Glide with a placeholder and a
 * 300 ms cross-fade.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.SearchEngineInfo;
import com.mibenex.qiyiquan.utils.ClingDataUtils;

import java.util.List;

public class SearchEngineListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public List<SearchEngineInfo> mData;
    private OnItemClickListener mOnItemClick;
    private Context mContext;
    public SearchEngineListAdapter(Context context, List<SearchEngineInfo> list){
        mContext = context;
        mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchengine_list_item, null);
        // One shared listener serves all rows; the position comes from the tag, not the listener.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vm = (ViewHolder) holder;
        SearchEngineInfo info = mData.get(position);
        vm.mTextView.setText(info.getName());
        // The tag is rewritten on every bind, so a recycled row reports its current position.
        vm.itemView.setTag(position);
        // The selection is read from the singleton at bind time, so a changed index shows only
        // after the rows are rebound.
        if(position == ClingDataUtils.getInstance().searchEngineSelectIndex){
            vm.mStatusImageView.setVisibility(View.VISIBLE);
        } else {
            vm.mStatusImageView.setVisibility(View.GONE);
        }

        // The placeholder mipmap shows until the icon URL finishes loading, or stays if it fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_search);
        Glide.with(mContext)
                .load(info.getIconUrl())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(requestOptions)
                .into(vm.mImageView);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClick != null){
            // The cast relies on onBindViewHolder having stored an Integer tag.
            mOnItemClick.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mData == null){
            return 0;
        }
        return mData.size();
    }

    public void setOnListClick(OnItemClickListener listener){
        mOnItemClick = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public ImageView mStatusImageView;
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.deviceitem_title);
            mStatusImageView = (ImageView) itemView.findViewById(R.id.devicelist_select);
            mImageView = (ImageView)itemView.findViewById(R.id.deviceitem_img);
        }
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
