/*
 * Binds a list of Cling DIDL content-directory entries into RecyclerView rows. Containers get a
 * folder icon. Items get an icon or a Glide thumbnail chosen by the suffix of their first
 * resource's URL. Taps go to one ItemClickListener with the row position and the object, except
 * for .mp4 items: those first open an XPopup list, and only the first choice reaches the listener
 * while the other starts VideoAdActivity. The adapter reads the caller's list directly, so callers
 * change that list and then call refresh to redraw.
 */
package com.mibenex.qiyiquan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.listener.ItemClickListener;
import com.mibenex.qiyiquan.ui.activity.VideoAdActivity;

import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public class LocalContentAdapter extends RecyclerView.Adapter<LocalContentAdapter.ContentHolder> {
    private Context context;
    /**
     * The caller's list is stored as the same reference. Its contents at bind time decide each
     * row, and new entries appear only after refresh.
     */
    private List<DIDLObject> objectList;
    private LayoutInflater layoutInflater;
    /**
     * This stays null until setItemClickListener is called. Every click handler reads the field at
     * tap time, so a listener set after binding is still used.
     */
    private ItemClickListener clickListener;

    public LocalContentAdapter(Context context, List<DIDLObject> objectList) {
        this.context = context;
        this.objectList = objectList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_common_layout, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        // The position and object are captured here by each click handler, so a tap reports the
        // values from this binding.
        DIDLObject didlObject = objectList.get(position);
        // A thumbnail still loading for the row's last item must not land on this one.
        Glide.with(holder.iconView.getContext()).clear(holder.iconView);
        // Each branch sets its own click listener, which replaces the one left on a recycled row.
        if (didlObject instanceof Container) {
            //文件夹
            Container container = (Container) didlObject;
            holder.nameView.setText(container.getTitle());
            holder.iconView.setImageResource(R.drawable.ic_floder);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position, didlObject);
                }
            });
        } else if (didlObject instanceof Item) {
            Item item = (Item) didlObject;
            holder.nameView.setText(item.getTitle());
            // Suffix checks are case-sensitive and only the first Res is examined. For example,
            // "a.mp4" takes the video path, while "a.MP4" matches none of the branches and gets
            // the generic file icon.
            if (item.getResources().get(0).getValue().endsWith(".mp4")) {
                String videoUrl = item.getResources().get(0).getValue();
                RequestOptions options = new RequestOptions();
                // The video placeholder shows until Glide finishes loading the URL into the icon,
                // and again if the load gives nothing.
                options.placeholder(R.drawable.ic_holder_video);
                Glide.with(holder.iconView.getContext())
                        .load(videoUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(options)
                        .into(holder.iconView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list entries come from select. Index 0 is its first entry and any
                        // other index is its second.
                        new XPopup.Builder(context)
                                .asCenterList("选择播放方式", select,
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int index, String text) {
                                                // Only the first choice goes back through the shared
                                                // listener, like every other row type does.
                                                if (index == 0) {
                                                    if (clickListener != null) {
                                                        clickListener.onItemClick(position, didlObject);
                                                    }
                                                } else {
                                                    // The TCAgent event is recorded before the activity
                                                    // starts, with the row's own context and the
                                                    // captured video URL.
                                                    TCAgent.onEvent(holder.itemView.getContext(), "bendibofang");
                                                    VideoAdActivity.start(holder.itemView.getContext(), videoUrl);
                                                }
                                            }
                                        })
                                .show();
                    }
                });
            } else {
                // Upper- and lower-case image suffixes are listed separately, so mixed case such
                // as ".Jpg" does not match and falls through to the audio or generic check.
                if (item.getResources().get(0).getValue().endsWith(".jpg")
                        || item.getResources().get(0).getValue().endsWith(".png")
                        || item.getResources().get(0).getValue().endsWith(".PNG")
                        || item.getResources().get(0).getValue().endsWith(".jpeg")
                        || item.getResources().get(0).getValue().endsWith(".JPG")
                        || item.getResources().get(0).getValue().endsWith(".JPEG")
                        || item.getResources().get(0).getValue().endsWith(".gif")
                        || item.getResources().get(0).getValue().endsWith(".GIF")) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_picture);
                    Glide.with(holder.iconView.getContext())
                            .load(item.getResources().get(0).getValue())
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .apply(options)
                            .into(holder.iconView);
                    holder.itemView.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.onItemClick(position, didlObject);
                        }
                    });
                } else {
                    // Only lower-case ".mp3" and ".wav" count as audio, and they get a fixed icon
                    // with no thumbnail load.
                    if (item.getResources().get(0).getValue().endsWith(".mp3")
                            || item.getResources().get(0).getValue().endsWith(".wav")) {
                        holder.iconView.setImageResource(R.drawable.ic_yinpin);
                        holder.itemView.setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.onItemClick(position, didlObject);
                            }
                        });
                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_file_holder);
                        holder.itemView.setOnClickListener(v -> {
                            if (clickListener != null) {
                                clickListener.onItemClick(position, didlObject);
                            }
                        });
                    }

                }
            }
        }
        // The icon is made visible on every row whatever branch ran, so a recycled row cannot keep
        // a hidden icon.
        holder.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Every row is redrawn. This is the only way the adapter signals that the caller's list
     * changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The listener is shared by all rows, and passing null makes taps do nothing.
     */
    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            iconView = itemView.findViewById(R.id.img_icon);
        }
    }

    /**
     * The order matters: onSelect treats index 0 as handing the item to clickListener and index 1
     * as local playback.
     */
    String[] select = new String[]{"投屏播放","本地播放"};

}
