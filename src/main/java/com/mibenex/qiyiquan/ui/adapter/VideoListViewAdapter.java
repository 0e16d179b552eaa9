/*
 * BaseAdapter for a grid of Category cells. getView inflates item_category, or reuses a recycled
 * cell with the ViewHolder kept in its tag, then fills in the name and loads the icon with Glide.
 * Each cell stores its current position in its ViewHolder and uses the adapter as its click
 * listener. onClick reads that position back and passes it to the listener set through
 * setOnItemClickListener.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;

import java.util.List;

/**
 * Grid of recommended videos: icon and name per cell. Taps go to the listener with the cell
 * position, which indexes categories. The index argument is unused: the grid has one page.
 */
public class VideoListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The list is public and is read on every call, so getCount and getView index it directly and
     * it must not be null.
     */
    public List<Category> categories;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until it is set, and while it is null onClick ignores taps.
     */
    private OnItemClickListener mOnItemClick;

    class ViewHolder {
        public int position;
        ImageView ivPicture;
        TextView tvCategory;

        public ViewHolder(View view) {
            ivPicture = view.findViewById(R.id.iv_picture);
            tvCategory = view.findViewById(R.id.tv_category);
        }
    }

    public VideoListViewAdapter(Context context, List<Category> categories, int index) {
        this.categories = categories;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no cell to recycle, so a new one is inflated with a new
        // ViewHolder as its tag. Otherwise the tag set earlier is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Category category = categories.get(position);
        viewHolder.tvCategory.setText(category.getName());
        // The round mipmap shows while the icon loads, and a 300 ms cross-fade then replaces it.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.round);
        Glide.with(mContext)
                .load(category.geticon())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(options)
                .into(viewHolder.ivPicture);
        // Read back in onClick, so a recycled cell reports its latest position.
        viewHolder.position = position;
        // All cells share this adapter as their listener, so the position has to come from the
        // tag.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClick != null) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            mOnItemClick.onItemClick(v, viewHolder.position);
        }
    }

    /**
     * Sets the cell tap callback; null turns it off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClick = listener;
    }
}
