/*
 * Lists episodes as selectable text buttons and highlights the one whose Gson JSON, hashed with
 * MD5, equals itemId. A tap first clears VConstants.resultEvents. It then makes sure ClingManager
 * holds a RemoteItem, sets that item's id to the episode's play URL and posts the episode on RxBus
 * under "vod_list_data". Finally it makes the episode current, which redraws all rows so the
 * highlight moves.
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
import com.mibenex.qiyiquan.entity.RemoteItem;
import com.mibenex.qiyiquan.entity.VideoVo;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.utils.MD5Utils;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.utils.VConstants;

import java.util.ArrayList;

/**
 * 点播剧集播放
 */
public class VodPlayAdapter extends RecyclerView.Adapter<VodPlayAdapter.VodHolder> {
    private ArrayList<VideoVo> infos;

    public VodPlayAdapter(ArrayList<VideoVo> infos) {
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
        // Selection is reset before the check below, because a recycled holder may still be marked
        // from another row.
        holder.item.setSelected(false);
        holder.item.setText(infos.get(position).getTitle());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VConstants.resultEvents != null) {
                    VConstants.resultEvents.clear();
                }
                ToastUtil.showMessage("正在切换，请稍后");
                try {
                    // A RemoteItem is built from this episode only when none exists. Later taps
                    // reuse it and change only its id, so its title and other fields stay those of
                    // the first episode.
                    if (ClingManager.getInstance().getRemoteItem() == null) {
                        ClingManager.getInstance().setRemoteItem(new RemoteItem(infos.get(position).getTitle(), "p1302", "朴树", 25203597L, "00:00:00", "1280x720", infos.get(position).getPlayUrl()));
                    }
                    // The play URL is used as the remote item's id, which is what changes between
                    // episodes.
                    ClingManager.getInstance().getRemoteItem().setId(infos.get(position).getPlayUrl());
                    RxBus.get().post("vod_list_data", infos.get(position));
                    // The hash covers every serialized field, so two episodes that serialize
                    // identically would both be highlighted.
                    setCurrentPlayItem(MD5Utils.stringToMD5(gson.toJson(infos.get(position))));
                } catch (Exception e) {
                    // If any step fails, the stack trace is printed and the later steps are
                    // skipped. For example, the highlight does not move if the post throws.
                    e.printStackTrace();
                }
            }
        });
        // The same JSON-plus-MD5 value as in the tap handler is recomputed for each row on every
        // bind.
        if (MD5Utils.stringToMD5(gson.toJson(infos.get(position))).equals(itemId)) {//选中是否选中
            holder.item.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();//直接判空,假如等于size会抛出空指针异常
    }

    /**
     * This is null until the first setCurrentPlayItem, so no row matches and none is highlighted
     * at first.
     */
    private String itemId;//MD5值
    private final Gson gson;

    /**
     * Every row is redrawn so the old highlight clears and the new one appears.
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
