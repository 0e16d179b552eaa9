/*
 * Splits a category list into pages of ten for an infinite pager. Each page is a GridView whose
 * GridViewAdapter gets the page position and shows that page's slice of the shared list.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public class CategoriesAdapter extends InfinitePagerAdapter {

    private Context mContext;

    private List<Category> mCategories;


    public CategoriesAdapter(Context context, List<Category> categories) {
        mContext = context;
        mCategories = categories;
    }

    class ViewHolder  {
        GridView gridView;
    }


    @Override
    public View getView(int position, View view, ViewGroup container) {
        // A recycled page view is reused but always gets a fresh GridViewAdapter for the requested
        // position, so a grid never shows an older page's items.
        GridView gridView = null;
        if (view == null) {
            gridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, container, false);
        } else {
            gridView = (GridView) view;
        }
        gridView.setAdapter(new GridViewAdapter(mContext, mCategories, position));
        return gridView;
    }

    @Override
    public int getItemCount() {
        // The page count rounds up: 23 categories give ceil(2.3) = 3 pages, and an empty list
        // gives 0.
        return (int) Math.ceil(mCategories.size() * 1.0 / 10);
    }
}
