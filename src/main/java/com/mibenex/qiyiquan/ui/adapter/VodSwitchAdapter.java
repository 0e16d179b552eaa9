/*
 * Lists parse results as route buttons numbered from 1 and highlights the row whose play URL
 * equals VConstants.CurrentUrl. A tap posts that row's play URL on RxBus under
 * "vod_parse_result_tag" for a subscriber to switch playback.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ui.event.ParseResultEvent;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.utils.VConstants;

import java.util.ArrayList;

public class VodSwitchAdapter extends RecyclerView.Adapter<VodSwitchAdapter.VodHolder> {
    private ArrayList<ParseResultEvent> infos;

    public VodSwitchAdapter(ArrayList<ParseResultEvent> infos) {
        this.infos = infos;
        gson = new Gson();
    }

    @Override
    public VodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_play_item, parent, false);
        return new VodHolder(view);
    }

    @Override
    public void onBindViewHolder(VodHolder holder, int position) {
        holder.item.setSelected(false);
        // The label is a fixed prefix plus a 1-based index, so position 0 shows "线路1".
        holder.item.setText("线路" + (position + 1));//直接装数字
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("正在切换，请稍后");
                // The position was captured at bind time, so the list and its size are checked
                // again when the tap happens.
                if (infos != null && infos.size() > position) {
                    RxBus.get().post("vod_parse_result_tag", infos.get(position).getPlayUrl());
                }
            }
        });

        // CurrentUrl is the receiver of equals, so it must be non-null whenever rows are bound.
        if (VConstants.CurrentUrl.equals(infos.get(position).getPlayUrl())) {
            holder.item.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();//直接判空,假如等于size会抛出空指针异常
    }

    private String itemId;//MD5值
    private final Gson gson;

    /**
     * Every row is redrawn. The highlight is decided by VConstants.CurrentUrl, so that value must
     * be updated before this is called.
     */
    public void setCurrentPlayItem(String itemId) {
        this.itemId = itemId;
        notifyDataSetChanged();
    }

    class VodHolder extends RecyclerView.ViewHolder {
        TextView item;

        public VodHolder(View view) {
            super(view);
            item = (TextView) view.findViewById(R.id.btPlayText);
        }
    }

}
