/*
 * Main screen for casting media to DLNA renderers. It shows four tabs (a feature list, then
 * picture, video and audio browsers) only after media read permission is granted, shows the
 * current renderer, and lets the user type a URL to cast or play on the phone. Picking a tab or
 * typing in the search box asks ClingManager to search local content by that tab's id. Results
 * arrive as DIDLEvent_* posts on EventBus, which is registered only between onStart and onStop,
 * and each handler filters them by editWord before loading the matching fragment. A banner express
 * ad is requested at creation and placed in express_container once it renders.
 */
package com.mibenex.qiyiquan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.ad.csj.TTAdManagerHolder;
import com.mibenex.qiyiquan.ad.csj.TTAdUtils;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.DlanListPop;
import com.mibenex.qiyiquan.ui.LocalContentFragment;
import com.mibenex.qiyiquan.ui.MediaPlayActivity;
import com.mibenex.qiyiquan.ui.SettingAboutActivity;
import com.mibenex.qiyiquan.ui.activity.VideoAdActivity;
import com.mibenex.qiyiquan.ui.adapter.ContentPageAdapter;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_MUSIC;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_PICTURE;
import com.mibenex.qiyiquan.ui.event.DIDLEvent_VIDEO;
import com.mibenex.qiyiquan.ui.event.DeviceEvent;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.view.fragment.FeatureListFragment;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDlanActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private LocalContentFragment pictureFragment;
    private LocalContentFragment videoFragment;
    private LocalContentFragment musicFragment;
    private FeatureListFragment featureListFragment;
    private LinearLayout searchLayout;
    String[] tabTitles = {"网络", "图片", "视频", "音频"};
    /**
     * Content id for each tab position, in the same order as tabTitles and the fragment list:
     * position 0 is the network tab (0), then picture 30, video 20, music 10. The ids must match
     * the ones passed to LocalContentFragment.newInstance.
     */
    int[] tabContentIds = {0, 30, 20, 10};
    private ViewPager viewPager;
    private TextView currDevice;
    private TextView getPermission;
    private DlanListPop dlanListPop;
    private BasePopupView devicePop;
    private EditText editText;
    /**
     * Content id of the selected tab, taken from tabContentIds. It starts at 0, the network tab's
     * id, and 0 is what makes search-box edits open the web page instead of searching local
     * content.
     */
    private int currId = 0;

    /**
     * Choices for the play-mode list. Position 0 casts through MediaPlayActivity and position 1
     * plays on the device through VideoAdActivity.
     */
    private String[] select = {"投屏播放", "本地播放"};

    /**
     * Opens this screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, MainDlanActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlan_main);
        tabLayout = findViewById(R.id.tablayout);
        searchLayout = findViewById(R.id.search_layout);
        getPermission = findViewById(R.id.getpermission);
        ImageView backup = findViewById(R.id.backup);
        // INVISIBLE keeps the view's layout space, so the header does not shift. The finish
        // listener set later only matters if the view is made visible again.
        backup.setVisibility(View.INVISIBLE);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingAboutActivity.start(view.getContext());
            }
        });
        viewPager = findViewById(R.id.tab_vp);
        currDevice = findViewById(R.id.curr_device);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏的颜色
            getWindow().setStatusBarColor(Color.WHITE);

        }
        // Fullscreen layout lets content draw under the status bar. The light-status-bar flag
        // gives dark icons, so they stay readable on the white bar set above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // lisener is a field initializer, so it is already set when onCreate runs. The device
        // label and the fragments' deviceListener both open this single devicePop instance.
        dlanListPop = new DlanListPop(this, lisener);
        devicePop = new XPopup.Builder(this).asCustom(dlanListPop);
        findViewById(R.id.fab_screen_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(MainDlanActivity.this).asInputConfirm("输入地址", "输入播放地址", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showMessage("地址不能为空");
                            return;
                        }
                        if (!text.startsWith("http")) {
                            ToastUtil.showMessage("地址不合法");
                            return;
                        }

                        new XPopup.Builder(MainDlanActivity.this)
                                .asCenterList("选择播放方式", select,
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text1) {
                                                // Position 0 passes the URL and a fixed title to
                                                // MediaPlayActivity. Any other position first
                                                // records an analytics event, then starts
                                                // VideoAdActivity with the same URL.
                                                if (position == 0) {
                                                    MediaPlayActivity.start(MainDlanActivity.this, text,
                                                            "输入播放投屏");
                                                } else {
                                                    TCAgent.onEvent(getApplicationContext(), "shouyebofang");
                                                    VideoAdActivity.start(MainDlanActivity.this, text);
                                                }
                                            }
                                        })
                                .show();
                    }
                })
                        .show();
            }
        });
        editText = findViewById(R.id.search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, deletions included. On a media tab it saves the text in
                // editWord and re-runs the search for currId, and the words are matched later in
                // the DIDLEvent handlers. On the network tab each edit opens the web view on a
                // fixed search page, and the typed text is not passed to it.
                if (currId != 0) {
                    editWord = editable.toString();
                    searchLocalContent(String.valueOf(currId));
                } else {
                    CustomWebViewActivity.actionStart(MainDlanActivity.this, "https://m.baidu.com/?tn=&from=", "", "");
                }
            }
        });
        backup.setOnClickListener(v -> {
            finish();
        });
        getPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asked lets next() call requestPermissions again. Without this, next()
                // would only re-check and the system dialog would not reappear.
                asked = false;
                MainDlanActivity.this.next();
            }
        });

        // The container must be found before initTTSDKConfig, because loadExpressAd calls
        // removeAllViews on it at once.
        mExpressContainer = findViewById(R.id.express_container);
        initTTSDKConfig();
    }

    private void searchLocalContent(String s) {
        ClingManager.getInstance().searchLocalContent(s);
    }

    /**
     * DlanListPop calls onRefresh after the device choice changes. The label is rebuilt from
     * DeviceManager first, and then the popup is closed if it is showing.
     */
    DlanListPop.OnDeviceSelectedLisener lisener = new DlanListPop.OnDeviceSelectedLisener() {
        @Override
        public void onRefresh() {
            init();
            if (devicePop != null && devicePop.isShow()) {
                devicePop.dismiss();
            }
        }
    };

    /**
     * A device counts as connected only if one is set and its device has services. A connected
     * label shows the friendly name and opens the control page on tap. Otherwise the label opens
     * devicePop. The click listener is replaced on every call, so it always matches the current
     * state. This runs from onResume and from onRefresh.
     */
    private void init() {
        ClingDevice device = DeviceManager.getInstance().getCurrClingDevice();
        if (null != device && device.getDevice().hasServices()) {
            currDevice.setText(device.getDevice().getDetails().getFriendlyName() + "\n点击进入控制页面");
            currDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaPlayActivity.start(MainDlanActivity.this);
                }
            });
            currDevice.setTextColor(getResources().getColor(R.color.colorSelected));

        } else {
            currDevice.setText("未连接设备，点击连接");
            currDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (devicePop != null && !devicePop.isShow()) {
                        devicePop.show();
                    }
                }
            });
            currDevice.setTextColor(getResources().getColor(R.color.colorUnSelected));
        }
    }

    /**
     * This can run on every resume and again from the permission result, so the views are made
     * visible each time. The fragments, adapter and tab listener are built only on the first call,
     * when musicFragment is still null. This also keeps a second tab listener from being added.
     */
    private void initFragment() {
        tabLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        getPermission.setVisibility(View.GONE);
        if (musicFragment != null) {
            return;
        }
        pictureFragment = LocalContentFragment.newInstance(30);
        videoFragment = LocalContentFragment.newInstance(20);
        musicFragment = LocalContentFragment.newInstance(10);
        featureListFragment = FeatureListFragment.newInstance("");
        // Only the three content fragments get deviceListener, so they can open the device popup.
        // The feature list fragment does not get it.
        musicFragment.setDeviceListener(deviceListener);
        videoFragment.setDeviceListener(deviceListener);
        pictureFragment.setDeviceListener(deviceListener);
        // The order here must follow tabTitles and tabContentIds, because the tab position indexes
        // all three.
        ArrayList<Fragment> flist = new ArrayList<>();
        flist.add(featureListFragment);
        flist.add(pictureFragment);
        flist.add(videoFragment);
        flist.add(musicFragment);
        ContentPageAdapter adapter = new ContentPageAdapter(getSupportFragmentManager(), flist, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A tab position maps to a content id. For example, tab 2 (视频) gives currId 20, and "20"
        // is sent as the search. The search itself does not carry editWord; the filtering happens
        // when results come back.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currId = tabContentIds[tab.getPosition()];
                ClingManager.getInstance().searchLocalContent(currId + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Containers take precedence: if the result has any containers, all of them are shown
     * unfiltered and its items are ignored. Otherwise items are kept when their title contains
     * editWord, and the match is case-sensitive. For example, "cat" keeps "cat.mp4" but drops
     * "Cat.mp4" and "dog.mp4". An empty editWord keeps every item. A result with neither
     * containers nor items yields an empty list, which clears the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_VIDEO event) {
        final List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord)) {
                        objectList.add(event.content.getItems().get(i));
                    }
                }
            }
        }
        // The reload is posted to run on a later pass of the main loop. The list is final and
        // built beforehand, so the runnable only hands it over.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                videoFragment.reloadData(objectList);
            }
        });
    }

    /**
     * Same filtering as the video handler, applied to picture results for pictureFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_PICTURE event) {
        final List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord)) {
                        objectList.add(event.content.getItems().get(i));
                    }
                }
            }
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                pictureFragment.reloadData(objectList);
            }
        });
    }

    /**
     * Same filtering as the video handler, applied to audio results for musicFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DIDLEvent_MUSIC event) {
        final List<DIDLObject> objectList = new ArrayList<>();
        if (event.content.getContainers().size() > 0) {
            objectList.addAll(event.content.getContainers());
        } else if (event.content.getItems().size() > 0) {
            if (TextUtils.isEmpty(editWord)) {
                objectList.addAll(event.content.getItems());
            } else {
                for (int i = 0; i < event.content.getItems().size(); i++) {
                    if (event.content.getItems().get(i).getTitle().contains(editWord)) {
                        objectList.add(event.content.getItems().get(i));
                    }
                }
            }
        }
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                musicFragment.reloadData(objectList);
            }
        });
    }

    /**
     * Search word shared by the three result handlers. It is null until the first edit on a media
     * tab, and TextUtils.isEmpty treats null as empty, so all items show. It is not cleared on tab
     * change, so a word typed on the video tab also filters the next picture or audio search.
     */
    private String editWord;

    /**
     * A DeviceEvent is received but does nothing here. The device label is refreshed through init
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
    }

    private boolean isGranted;
    /**
     * Request code that onRequestPermissionsResult checks before acting on a result.
     */
    private static final int REQUEST_MEDIA = 1025;
    /**
     * Set once the media permission was asked for. A resume (as after the system dialog closes)
     * then only checks it; a tap on getpermission asks again.
     */
    private boolean asked;

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started. A search result posted while it
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // next() may open the permission dialog, which pauses the activity. When the dialog
        // closes, onResume runs again; asked is then true, so next() only re-checks.
        next();
        init();
    }

    /**
     * Shows the tabs once the media can be read; otherwise asks for the permission if it was not
     * asked yet, and the getpermission view stays to ask again.
     */
    private void next() {
        // API 33 and above need the three separate media permissions, and older versions need
        // READ_EXTERNAL_STORAGE. The AND loop makes isGranted false if any single one is denied.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        isGranted = true;
        for (String permission : permissions) {
            isGranted &= checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (isGranted) {
            initFragment();
        } else if (!asked) {
            asked = true;
            requestPermissions(permissions, REQUEST_MEDIA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored. Any denial returns early and leaves the
        // getpermission view showing. When all are granted the tabs are built here; onResume's
        // next() may build them too, which the initFragment guard turns into a no-op.
        if (requestCode == REQUEST_MEDIA && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            initFragment();
        }
    }



    /**
     * Makes the "downloading" toast appear once per activity instance. It is never reset, so later
     * downloads show no such toast.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Handed to the content fragments so they can open the device popup, which shows only if it is
     * not already on screen.
     */
    LocalContentFragment.OnDeviceListener deviceListener = new LocalContentFragment.OnDeviceListener() {
        @Override
        public void show() {
            if (devicePop != null && !devicePop.isShow()) {
                devicePop.show();
            }
        }
    };

    /**
     * Creates the ad loader and requests a banner sized to the width from TTAdUtils, with 0 as the
     * height.
     */
    private void initTTSDKConfig() {
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadExpressAd("YOUR_AD_CODE_ID", TTAdUtils.getWidth(this), 0);
    }

    private TTAdNative mTTAdNative;
    private FrameLayout mExpressContainer;
    private View ttBanner;
    private TTNativeExpressAd mTTAd;

    /**
     * The container is cleared before the request and again on error, so a failed load leaves no
     * stale banner. On success only the first ad is used, and its carousel interval is 30 × 1000 =
     * 30000 ms. Listeners are bound before render(), so onRenderSuccess is not missed.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Each rendered view replaces whatever the container held, so only one banner is
                // ever attached.
                ttBanner = view;
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(ttBanner);
            }
        });
        // The dislike callback is bound for every ad. The download listener is bound only for ads
        // of the download interaction type, and other types return here.
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag guards this toast, and the other download states below toast every time
                // they fire.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastUtil.showMessage("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastUtil.showMessage("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastUtil.showMessage("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ToastUtil.showMessage("安装完成，点击图片打开");
            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                ToastUtil.showMessage("点击 " + value);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage("点击取消 ");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad kept in mTTAd. The field stays null if no ad ever loaded.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed by returning true, so the activity does not close directly.
        // Instead a dialog asks for feedback: "不要了" finishes the activity, and "去反馈" starts an
        // intent with a fixed URI.
        if((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_HOME)){
            new XPopup.Builder(this)
                    .asConfirm("小主慢走呀", "如果我们的app未能满足您的需求，欢迎加群给我们提提意见，有福利哦", "不要了", "去反馈", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DGROUP_KEY_PLACEHOLDER"));
                            // Any exception from startActivity, such as when no app handles the
                            // URI, is swallowed. The activity then stays open with the dialog
                            // closed.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, false)
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
