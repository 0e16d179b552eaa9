/*
 * Grid of category buttons: each row shows the category name, and a tap passes that category's
 * target URL and alias to CustomWebViewActivity.actionStart. The list is public, so an owner can
 * swap it and then call notifyDataSetChanged, as SearchItemAdapter does. getItemCount reads the
 * list's size, so the list must not be null.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;

import java.util.List;

public class SearchDetailItemAdapter  extends RecyclerView.Adapter<SearchDetailItemAdapter.StyleViewHolder> {

    private Context mContext;
    public List<Category> mItemsList;
    private int position;

    public SearchDetailItemAdapter(Context context, List<Category> list, int position){
        mContext = context;
        mItemsList = list;
    }
    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_grid, viewGroup, false);
        final StyleViewHolder vh = new StyleViewHolder(view);
        // The listener is attached once per holder and looks up the position only at click time,
        // so it stays correct after the holder is recycled.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(vh);
            }
        });
        return vh;
    }

    public void openItem(StyleViewHolder vh) {
        // No position while the row is being removed or rebound; a null entry opens nothing.
        if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Reads the current adapter position again, so the lookup matches the row as it is now
        // bound.
        Category data = mItemsList.get(vh.getAdapterPosition());
        if (data != null) {
            CustomWebViewActivity.actionStart(mContext, data.gettargetUrl(), data.getAlias(), "");
        }
    }

    @Override
    public void onBindViewHolder(StyleViewHolder viewHolder, int position) {
        Category data = mItemsList.get(position);
        // Null entries are allowed; they set no text.
        if(data != null) {
            viewHolder.itemBtn.setText(data.getName());
        }
    }

    @Override
    public int getItemCount() {
        return mItemsList.size();
    }

    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        Button itemBtn;

        public StyleViewHolder(View view) {
            super(view);
            itemBtn = view.findViewById(R.id.item_btn);
        }
    }
}
