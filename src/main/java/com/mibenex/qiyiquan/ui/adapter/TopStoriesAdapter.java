/*
 * Supplies pages for an infinite-scrolling image carousel. InfinitePagerAdapter requests each page
 * through getView, which reuses the page view and its tag-held ViewHolder. Each page's story icon
 * is loaded with Glide, and a tap opens CustomWebViewActivity with that story's target URL, alias
 * and referer.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.TopStory;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

/**
 * 顶部图片轮播Adapter
 */
public class TopStoriesAdapter extends InfinitePagerAdapter {
    private Context mContext;
    private List<TopStory> mTopStories;

    public TopStoriesAdapter(Context context, List<TopStory> topStories) {
        this.mContext = context;
        this.mTopStories = topStories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero stories.
        return mTopStories == null ? 0 : mTopStories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder;
        // A fresh page is inflated only when there is no view to reuse. The holder is stored as
        // the view's tag so later reuse skips the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_top_story, container, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The index must be within the story list, since get is called directly.
        TopStory topStory = mTopStories.get(position);
        Glide.with(mContext).load(topStory.geticon()).into(viewHolder.ivImage);
        // The values are copied into finals for the listener, which is replaced on each call. A
        // reused view therefore always opens the story it currently shows.
        final String targetUrl = topStory.getTargetUrl();
        final String alias = topStory.getAlias();
        final String referer = topStory.getReferer();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomWebViewActivity.actionStart(mContext, targetUrl, alias, referer);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;

        public ViewHolder(View view){
            ivImage = (ImageView) view.findViewById(R.id.iv_top_story);
        }
    }

}
