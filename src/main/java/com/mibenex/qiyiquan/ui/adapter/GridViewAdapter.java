/*
 * Shows one page of at most ten categories in a grid, each with a name and a Glide-loaded icon,
 * and turns taps into navigation. A grid position maps to an index in the full list as position +
 * index * 10. getCount, getItem, getItemId and both uses in getView share that mapping. A tap
 * reads the category back through the ViewHolder stored in the view's tag and picks a target from
 * its URL and id.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.ShareActivity;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    public List<Category> categories;
    /**
     * Must stay equal to the ten per page that CategoriesAdapter.getItemCount() divides by, or
     * pages and grids stop lining up.
     */
    public int mPageSize = 10;
    public int mIndex;
    public Context mContext;

    class ViewHolder {
        public int position;
        ImageView ivPicture;
        TextView tvCategory;

        public ViewHolder(View view) {
            ivPicture = view.findViewById(R.id.iv_picture);
            tvCategory = view.findViewById(R.id.tv_category);
        }
    }

    public GridViewAdapter(Context context, List<Category> categories, int index) {
        this.categories = categories;
        mContext = context;
        mIndex = index;
    }

    @Override
    public int getCount() {
        // Only the last page can be short. With 23 categories, page 2 finds 23 < 30 and returns 23
        // - 20 = 3, while pages 0 and 1 return 10.
        if (categories.size() < (mIndex + 1) * mPageSize) {
            return categories.size() - (mIndex * mPageSize);
        }
        return mPageSize;
    }

    @Override
    public Object getItem(int position) {
        // Offsets by the page: position 4 on page 1 reads list index 14.
        return categories.get(position + (mIndex * mPageSize));
    }

    @Override
    public long getItemId(int position) {
        return position + (mIndex * mPageSize);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row stores its ViewHolder as the view's tag, which the click handler below depends
        // on.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final int realposition = position + (mIndex * mPageSize);
        viewHolder.tvCategory.setText(categories.get(realposition).getName());
        RequestOptions options = new RequestOptions();
        // The placeholder shows while the icon loads, then a 300 ms cross-fade replaces it.
        options.placeholder(R.mipmap.round);
        Glide.with(mContext)
                .load(categories.get(realposition).geticon())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(options)
                .into(viewHolder.ivPicture);
        // Stored so the click handler, which reads the tag, maps back to the category this row is
        // bound to now, even after the view has been recycled.
        viewHolder.position = position;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewHolder viewHolder = (ViewHolder) view.getTag();
                final int realpos = viewHolder.position + (mIndex * mPageSize);
                final String url = categories.get(realpos).gettargetUrl();
                final String name = categories.get(realpos).getName();
                final String alias = categories.get(realpos).getAlias();
                final String referer = categories.get(realpos).getReferer();
                final int cid = categories.get(realpos).getId();

                // A category whose URL is "history" (any case) ignores taps in this adapter.
                if("history".equalsIgnoreCase(url))
                {
                    return;
                }

                // An empty or null URL opens the fixed group scheme below instead. Every exception
                // from startActivity is swallowed, so the tap does nothing when no app handles it.
                if(TextUtils.isEmpty(url))
                {
                    // 打开QQ群
                    Intent intent = new Intent();
                    //参数为QQ群业务后台的启动scheme
                    Uri data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_GROUP_KEY");
                    intent.setData(data);
                    try
                    {
                        mContext.startActivity(intent);
                    }
                    catch(Exception e) {}

                }
                else
                {
                    // Id 1 opens the URL in an outside app through ACTION_VIEW (nothing when no app
                    // handles it), id 90 opens ShareActivity, and any other id goes to the in-app
                    // web view with its alias and referer.
                    if (cid == 1){
                        TCAgent.onEvent(mContext,"qianghongbaoapp");
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {}
                    }else if (cid == 90){
                        TCAgent.onEvent(mContext,"shareactivity");
                        ShareActivity.start(view.getContext());
                    }else{
                        CustomWebViewActivity.actionStart(mContext, url, alias, referer);
                    }
                }
            }
        });

        return view;
    }
}
