/*
 * Outer list for the search page, holding one section: the search history, shown as a three-column
 * grid of SearchDetailItemAdapter buttons with an empty-state text and a clear action.
 * getItemCount returns 1 and getItemViewType always returns NORMAL_TYPE, so only the history
 * branch of onCreateViewHolder runs. Clearing deletes the stored history and empties the local
 * list. updateData then reloads ClingDataUtils.getInstance().searchHistorys into both this adapter
 * and the inner one.
 */
package com.mibenex.qiyiquan.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.ui.view.SpaceItemDecoration;
import com.mibenex.qiyiquan.utils.ClingDataUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.StyleViewHolder>  {

    private static final int NORMAL_TYPE = 0;
    private static final int CHECK_TYPE = 1;
    private Context mContext;
    /**
     * Public and replaced by updateData, so code holding the old reference can be left with a
     * stale list.
     */
    public List<Category> mItemHistoryList;
    public SearchDetailItemAdapter itemAdapter;
    /**
     * Points to the inner adapter built in the latest onCreateViewHolder, so updateData can push
     * new data into it.
     */
    public SearchDetailItemAdapter historyAdapter;

    public SearchItemAdapter(Context context, List<Category> listHot, List<Category> listHistory){
        mContext = context;
        mItemHistoryList = listHistory;
    }
    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        StyleViewHolder vh = new StyleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_search_history, viewGroup, false));
        // Starts as an empty list, so any view type other than NORMAL_TYPE shows the empty text.
        List<Category> list = new ArrayList<Category>();
        SearchDetailItemAdapter adapter = null;
        if(viewType == NORMAL_TYPE){
            list = mItemHistoryList;
            vh.searchTitle.setText(R.string.SearchFragment_history);
            vh.clearView.setVisibility(View.VISIBLE);
            historyAdapter = new SearchDetailItemAdapter(mContext, mItemHistoryList, viewType);
            vh.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the persisted history first, then the in-memory list, then reloads
                    // both adapters from the singleton.
                    ClingDataUtils.getInstance().removeAllSearchHistory();
                    mItemHistoryList.clear();
                    updateData();
                }
            });
            adapter = historyAdapter;
        }
        // A non-empty list shows the grid; a null or empty list shows the empty-state text
        // instead.
        if (list != null &&  list.size() > 0) {
            vh.rvFeatures.setVisibility(View.VISIBLE);
            vh.searchEmpty.setVisibility(View.GONE);
        } else {
            vh.searchEmpty.setVisibility(View.VISIBLE);
            vh.rvFeatures.setVisibility(View.GONE);
        }
        vh.rvFeatures.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        vh.rvFeatures.setAdapter(adapter);
        // This grid manager replaces the linear one set two lines above, so items lay out three
        // per line.
        vh.rvFeatures.setLayoutManager(new GridLayoutManager(mContext, 3));
        vh.rvFeatures.addItemDecoration(new SpaceItemDecoration(15, 3));
        return vh;
    }

    @Override
    public void onBindViewHolder(StyleViewHolder viewHolder, int position) {
        // Binding repeats the visibility check because the history can change after the holder is
        // created; position 0 is the history section.
        List<Category> list = new ArrayList<Category>();
        if(position == 0) {
            list = mItemHistoryList;
        }
        if (list != null &&  list.size() > 0) {
            viewHolder.rvFeatures.setVisibility(View.VISIBLE);
            viewHolder.searchEmpty.setVisibility(View.GONE);
        } else {
            viewHolder.searchEmpty.setVisibility(View.VISIBLE);
            viewHolder.rvFeatures.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_TYPE;
    }
    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        TextView clearView;
        RecyclerView rvFeatures;
        TextView searchEmpty;
        TextView searchTitle;
        public StyleViewHolder(View view) {
            super(view);
            clearView = view.findViewById(R.id.search_clear);
            rvFeatures = view.findViewById(R.id.rv_features);
            searchEmpty = view.findViewById(R.id.tv_searchEmpty);
            searchTitle = view.findViewById(R.id.tv_searchTitle);
        }
    }

    public void updateData() {
        // Reloads from the singleton; notifyDataSetChanged rebinds the outer row to refresh its
        // empty state, and the inner adapter gets the same list so its grid matches.
        mItemHistoryList = ClingDataUtils.getInstance().searchHistorys;
        notifyDataSetChanged();
        if(historyAdapter != null) {
            historyAdapter.mItemsList = mItemHistoryList;
            historyAdapter.notifyDataSetChanged();
        }
    }
}
