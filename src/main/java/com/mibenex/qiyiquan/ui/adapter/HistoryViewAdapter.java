/*
 * Lists browsing-history or bookmark entries, each with a name, a view time, an icon chosen by
 * isHistory and an optional delete button. Taps on a row and on its delete button both reach the
 * OnItemClickListener with the row position. The row finds it through the ViewHolder in the view's
 * tag, and the button through the position stored as its own tag. Callers set isHistory and
 * ifShowDelete directly, and changes show the next time rows are bound.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Replaced by the caller's list in the constructor. Rows read that list directly, so the
     * caller's later changes show after notifyDataSetChanged().
     */
    public List<HistoryItem> historyItems = new ArrayList<HistoryItem>();
    private int mPageSize;
    private int mIndex;
    public boolean isHistory;
    /**
     * When true, every row shows its delete button; otherwise the button is hidden but keeps its
     * space in the layout.
     */
    public boolean ifShowDelete = false;
    private Context mContext;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);       //item点击事件回调
        void onItemDeleteClick(View view, int position); //Item Delete点击事件回调
    }

    public OnItemClickListener mOnItemClick;  //声明接口对象

    class ViewHolder {
        public int position; //加入position，方便获取点击事件对应的位置
        ImageView ivPicture;
        TextView tvCategory;
        TextView tvArtist;
        ImageView tvDelete;
        View sepView;

        public ViewHolder(View view) {
            ivPicture = (ImageView)view.findViewById(R.id.iv_picture);
            sepView = (View)view.findViewById(R.id.iv_history_sepview);
            tvArtist = (TextView)view.findViewById(R.id.tv_artist);
            tvCategory = (TextView)view.findViewById(R.id.tv_category);
            tvDelete = (ImageView)view.findViewById(R.id.delete);
        }
    }

    /**
     * Starts in history mode with delete buttons hidden.
     */
    public HistoryViewAdapter(Context context, List<HistoryItem> historyItems, int index) {
        this.historyItems = historyItems;
        this.mContext = context;
        this.mIndex = index;
        this.mPageSize = 1;
        this.isHistory = true;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Uri targetUrl = Uri.parse(historyItems.get(position).getTargetUrl());
        String host = targetUrl.getHost();
        // A null or empty name falls back to the target URL, so the row shows the URL as its
        // title.
        String itemName = historyItems.get(position).getName();
        if (itemName == null || itemName.length() <= 0) {
            itemName = historyItems.get(position).getTargetUrl();
        }
        viewHolder.tvCategory.setText(itemName);
        String timeToShow = historyItems.get(position).getPushTime();
        // Without a push time the time line is empty.
        if (timeToShow != null) {
            viewHolder.tvArtist.setText(String.format("浏览时间：%s", timeToShow ));
        } else {
            viewHolder.tvArtist.setText("");
        }

        // The icon depends only on the adapter's mode, not on the entry: the recent-view icon for
        // history, the bookmark icon otherwise.
        if(isHistory)
        {
            viewHolder.ivPicture.setImageResource(R.drawable.movie_button_recently_viewed);
        }
        else
        {
            viewHolder.ivPicture.setImageResource(R.drawable.icon_bookmark);
        }
        // Saved for onClick(), which reads it back through the view's tag.
        viewHolder.position = position;
        view.setOnClickListener(this);

        //设置delete按钮滴响应事件
        viewHolder.tvDelete.setTag(position);
        // The delete button's tag holds the current position, so its listener reports the row it
        // is bound to now, also after recycling.
        if(ifShowDelete) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDelete.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClick != null) {
                    mOnItemClick.onItemDeleteClick(v, (int)v.getTag());
                }
            }
        });

        return view;
    }

    /**
     * Every row uses the adapter itself as its click listener; with no listener set, taps do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClick != null) {
            //注意这里使用getTag方法获取数据
            //该getTag()方法的方法会获取到上面的view.setTag()内容，然后强制转换，再获取position。然后把position作为参数设置到Onclick方法中。
            ViewHolder viewHolder = (ViewHolder)v.getTag();
            int realposition = viewHolder.position;
            mOnItemClick.onItemClick(v,realposition);
        }
    }

    /**
     * One listener serves both row taps and delete taps; passing null turns both off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClick = listener;
    }
}
