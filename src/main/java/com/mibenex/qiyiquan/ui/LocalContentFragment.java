/*
 * Fragment that lists the local content of one media type, shown as folders and items that
 * ClingManager searches for. initView reads the media type argument, shows a loading state that
 * turns into the empty state after five seconds, and starts a search. Results are pushed in
 * through reloadData, which filters items by the typed word and switches the view to content.
 * Tapping a folder searches inside it. Tapping an item when a renderer is connected hands the item
 * to ClingManager and opens MediaPlayActivity; otherwise the OnDeviceListener's show() is called.
 */
package com.mibenex.qiyiquan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.listener.ItemClickListener;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.adapter.LocalContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public class LocalContentFragment extends Fragment {
    private final int MEDIA_VIDEO = 1000;
    private final int MEDIA_PIC = 1001;
    private final int MEDIA_MP3 = 1003;

    //------------相关变量------
    private int mediaType;//标记显示的媒体数据类型
    /**
     * Passed to the LocalContentAdapter constructor, then refilled in place by reloadData rather
     * than replaced.
     */
    private List<DIDLObject> objectList = new ArrayList<>();  //存放视频文件和文件夹集合
    /**
     * Starts at "0" and is then set to the id of the most recently opened folder.
     */
    private String folderId = "0";  //文件夹ID
    private RecyclerView recyclerView;
    private LocalContentAdapter adapter;
    private EditText editText;
    private String editWord = "";
    private RecyclerView.LayoutManager layoutManager;

    private MultipleStatusView statusView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * posts the delayed empty-state check.
     */
    private Handler myHandler = new Handler();

    private Activity context;


    /**
     * The type is stored under "media_type". Without arguments, initView returns early and leaves
     * every view unset.
     */
    public static LocalContentFragment newInstance(int mediaType) {
        LocalContentFragment localContentFragment = new LocalContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media_type", mediaType);
        localContentFragment.setArguments(bundle);
        return localContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as the host Activity and refreshed each time the view is created.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_local_content, container, false);
        initView(view);
        return view;
    }


    protected void initView(View view) {
        //------------初始化------
        if (null == getArguments()) return;
        mediaType = getArguments().getInt("media_type");

        editText = (EditText) view.findViewById(R.id.search);

        //加载提示界面
        statusView = view.findViewById(R.id.statuview);
        statusView.showLoading();
        // If reloadData has already switched the view to content, the status is no longer loading
        // and this delayed task changes nothing.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (statusView != null) {
                    // 5秒后仍在加载状态则显示空界面
                    if (statusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                        statusView.showEmpty();
                    }
                }
            }
        }, 5 * 1000);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getInt returns 0 when no type was given, so typing is ignored then. Otherwise
                // the text is kept in editWord, and the search is rerun with the media type as the
                // filter, for example 20 becomes "20".
                if (mediaType == 0) {
                    return;
                } else {
                    editWord = s.toString();
                    searchLocalContent(String.valueOf(mediaType));
                }
            }

        });
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new LocalContentAdapter(getActivity(), objectList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because it installs the listener on that
        // adapter.
        setItemClickListener();

        //启动搜索
        searchLocalContent(String.valueOf(mediaType));
    }

    private void setItemClickListener() {
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                if (object instanceof Container) {
                    Container container = (Container) object;
                    // Opening a folder searches by its id, and that id becomes the new folderId.
                    searchLocalContent(container.getId());
                    folderId = container.getId();
                } else if (object instanceof Item && checkIsConnected()) {
                    Item item = (Item) object;
                    ClingManager.getInstance().setLocalItem(item);
                    // The intent carries no extras; the chosen item is left on ClingManager
                    // instead.
                    Intent mIntent = new Intent(getActivity(), MediaPlayActivity.class);
                    startActivity(mIntent);
                }
            }

            @Override
            public boolean onItemLongClick(int position, Object object) {
                return false;
            }
        });
    }

    /**
     * Returns true only when a current device is set and still appears in DeviceManager's list.
     * For example, a device that was chosen earlier and has since left the list fails the contains
     * check and triggers deviceListener.show().
     */
    private boolean checkIsConnected() {
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        List<ClingDevice> deviceList = DeviceManager.getInstance().getClingDeviceList();
        if (null != device && null != deviceList && deviceList.size() > 0 && deviceList.contains(device)) {
            return true;
        } else {
            if (deviceListener != null) {
                deviceListener.show();
            }
            return false;
        }
    }


    /**
     * Only starts the search; results do not come back through this method.
     */
    private void searchLocalContent(String filter) {
        ClingManager.getInstance().searchLocalContent(filter);
    }

    /**
     * 刷新数据集合
     */
    public void reloadData(List<DIDLObject> list) {
        // Clears and refills the same list instance that the adapter was built with.
        objectList.clear();
        objectList.addAll(list);
        // The word typed in this tab's own box narrows items by title; folders stay.
        objectList.removeIf(object -> object instanceof Item && !object.getTitle().contains(editWord));

        if (adapter != null) {
            adapter.refresh();
        }

        if (statusView != null) {
            // This also ends the loading state, so the five-second timer leaves the view as it is.
            statusView.showContent();
        }
    }

    /**
     * Optional; when it is null, tapping an item with no connected device does nothing.
     */
    private OnDeviceListener deviceListener;

    public void setDeviceListener(OnDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }

    public void onClick() {

    }


    /**
     * Callback to the host, invoked when an item is tapped without a usable current device.
     */
    public interface OnDeviceListener {
        void show();
    }

}
