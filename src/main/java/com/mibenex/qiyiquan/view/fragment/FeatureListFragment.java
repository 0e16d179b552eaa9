/*
 * Home screen fragment that shows a website pager, an auto-scrolling banner, a video grid and a
 * browsing history grid, and copies server config into the shared ClingDataUtils instance. Setup
 * runs through initVariables (the video adapter), then initViews (finds views, attaches adapters,
 * wires clicks), then loadData, which asks the presenter for the config and stores an embedded
 * block-site list. The presenter answers through showCategories, which fills the sections and
 * copies config values into ClingDataUtils. On failure it answers through showLoadFailureMsg,
 * which rebuilds the pagers from what ClingDataUtils last kept. History is reread from
 * ClingDataUtils on each resume and after each delete.
 */
package com.mibenex.qiyiquan.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.model.Feature;
import com.mibenex.qiyiquan.model.HistoryItem;
import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.model.SearchEngineInfo;
import com.mibenex.qiyiquan.model.SuggestAs;
import com.mibenex.qiyiquan.model.TopStory;
import com.mibenex.qiyiquan.ui.BaseFragment;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.SettingAboutActivity;
import com.mibenex.qiyiquan.ui.adapter.CategoriesAdapter;
import com.mibenex.qiyiquan.ui.adapter.HistoryViewAdapter;
import com.mibenex.qiyiquan.ui.adapter.TopStoriesAdapter;
import com.mibenex.qiyiquan.ui.adapter.VideoListViewAdapter;
import com.mibenex.qiyiquan.ui.presenter.FeatureContact;
import com.mibenex.qiyiquan.ui.presenter.FeaturePresenterCompl;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.view.activity.SearchResultActivity;
import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FeatureListFragment extends BaseFragment implements FeatureContact.IFeatureView, View.OnClickListener {
    private CirclePageIndicator mBannerIndicator;

    private InfiniteViewPager mWebsitePager;
    private InfiniteViewPager mBannerPager;
    /**
     * Created in initVariables, so that method has to run before initViews, which attaches this
     * adapter to rvVideoList and sets its click listener.
     */
    private VideoListViewAdapter mAdapter;
    private HistoryViewAdapter mHistoryAdapter;
    private CategoriesAdapter mCategoriesAdapter;
    private TextView videoCategoryName;
    private List<String> mCategoryNameList = new ArrayList<>();
    private GridView rvVideoList,rvHistory;
    private LinearLayout rvEmpty,historyEmpty;
    private LinearLayout websiteLayout,videoLayout,shehe,pageImageLayout;
    /**
     * Refers to the same list object as ClingDataUtils.historys, not a copy, so the history click
     * handlers index exactly what the adapter was given. It is reassigned on each
     * updateHistoryList.
     */
    private List<HistoryItem> mHistoryList = new ArrayList<>();
    /**
     * Kept as one list object for the fragment's life. showCategories clears and refills it
     * instead of replacing it, so the video click listener and the adapter read the same entries.
     */
    private List<Category> mItemsList = new ArrayList<>();
    private Button searchBtn;
    private RelativeLayout loadingView;
    private ScrollView sheheScrollview;
    private TextView toolbarEdit;
    private FeatureContact.IFeaturePresenter mPresenter;
    /**
     * Puts the from value into the fragment's arguments, which Android restores when it recreates
     * the fragment; nothing in this class reads it back.
     */
    public static FeatureListFragment newInstance (String from) {
        FeatureListFragment fragment = new FeatureListFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * One presenter for the fragment's life: it stays registered on EventBus, so a view made again
     * adds no second subscriber that would hand one answer over twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FeaturePresenterCompl(this);
    }

    @Override
    public void initVariables() {
        // Built over the still-empty mItemsList; showCategories fills that list later and notifies
        // this adapter.
        mAdapter = new VideoListViewAdapter(getActivity(),mItemsList,0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads history each time the fragment comes back to the front. This relies on initViews
        // having already created the history views and adapter.
        updateHistoryList();
    }

    /**
     * Reads the current history list and shows the empty placeholder instead of the grid when it
     * has no entries. It then points the adapter at that same list before notifying it. It needs
     * historyEmpty, rvHistory and mHistoryAdapter from initViews, so it must not run before that.
     */
    private void updateHistoryList() {
        mHistoryList = ClingDataUtils.getInstance().historys;
        if(mHistoryList.size()==0){
            historyEmpty.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
        }else {
            historyEmpty.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
        }
        // The adapter's list is set on every call so it stays the object mHistoryList now refers
        // to, which both click handlers index by position.
        mHistoryAdapter.historyItems = mHistoryList;
        mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Every lookup expects the fragment_feature_list layout returned by getLayoutResId; with
        // another layout findViewById gives null and later calls on these fields fail.
        historyEmpty = (LinearLayout)rootView.findViewById(R.id.history_empty);
        loadingView = (RelativeLayout)rootView.findViewById(R.id.loading_view) ;
        mBannerIndicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator_image);
        mWebsitePager = (InfiniteViewPager)rootView.findViewById(R.id.view_pager);
        mBannerPager = (InfiniteViewPager)rootView.findViewById(R.id.view_pager_image);
        pageImageLayout = (LinearLayout)rootView.findViewById(R.id.pageimage_layout);
        rvEmpty = (LinearLayout)rootView.findViewById(R.id.rv_empty);
        rvHistory = (GridView)rootView.findViewById(R.id.rv_history);
        rvVideoList = (GridView)rootView.findViewById(R.id.rv_videolist);
        searchBtn = (Button)rootView.findViewById(R.id.search_btn);
        shehe = (LinearLayout)rootView.findViewById(R.id.shehe_layout);
        sheheScrollview = (ScrollView)rootView.findViewById(R.id.shehe_scrollview);
        toolbarEdit = (TextView) rootView.findViewById(R.id.toolbar_edit);
        videoCategoryName = (TextView)rootView.findViewById(R.id.video_category_name);
        videoLayout = (LinearLayout)rootView.findViewById(R.id.video_layout);
        websiteLayout = (LinearLayout)rootView.findViewById(R.id.website_layout);

        rvVideoList.setAdapter(mAdapter);
        //点击事件的监听触发在这里面
        mAdapter.setOnItemClickListener(new VideoListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the video adapter, whose list is the same object as
                // mItemsList, so the index matches the tapped cell.
                Category model = mItemsList.get(position);
                if (model != null) {
                    CustomWebViewActivity.actionStart(getContext(),model.gettargetUrl(), model.getAlias(),"");
                }
            }
        });

        // Read before the adapter is built so the first layout already shows saved history;
        // onResume refreshes it again.
        mHistoryList = ClingDataUtils.getInstance().historys;
        mHistoryAdapter = new HistoryViewAdapter(getActivity(),mHistoryList,0);

        rvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();
        //点击事件的监听触发在这里面
        mHistoryAdapter.setOnItemClickListener(new HistoryViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HistoryItem model = mHistoryList.get(position);
                if (model != null) {
                    CustomWebViewActivity.actionStart(getContext(),model.getTargetUrl(), model.getAlias(),"");
                }
            }

            @Override
            public void onItemDeleteClick(View view, int position) {
                // After removal, updateHistoryList rereads the list and toggles the placeholder,
                // so deleting the last entry switches to the empty view.
                HistoryItem model = mHistoryList.get(position);
                if (model != null) {
                    ClingDataUtils.getInstance().removeHistoryItem(model);
                    updateHistoryList();
                }

            }
        });

        toolbarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Both buttons route to this fragment's onClick, which dispatches on the view id.
        rootView.findViewById(R.id.btn_link).setOnClickListener(this);
        rootView.findViewById(R.id.btn_setting).setOnClickListener(this);

        // The empty view doubles as a retry button: tapping it reruns loadData and so asks the
        // presenter again.
        rvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_feature_list;
    }
    @Override
    public void loadData() {
        // Asks for the config; showCategories or showLoadFailureMsg follows on the main thread.
        mPresenter.loadCategories();
        // Embedded JSON holding a blockSites array, each entry with a target, a name and a list of
        // rule strings. It is parsed and stored on every loadData, whatever the presenter later
        // returns.
        String blockSitesJson = "{\"blockSites\":[{\"target\":\"*\",\"name\":\"all\",\"rules\":[\"vip.yangniupiju.com\",\"jingteinv.com\",\"yubangsmart.com\",\"chuanzhensiliao.com\",\"beiweigroup.com\",\"xiaoyayou.com\",\"youyisheng.net\",\"bjaodidazhong.com\",\"yutianji-tech.com\",\"ynhygs.com\",\"hnyredu.com\",\"zgdykeji.com\",\"yuanxinghuwai.com\",\"zhongchaoyinshua.com\",\"quickapp.cn\",\"hlgangcai.cn\",\"ggiptv:\\/\\/startapp\",\"cpv\\/go.php\"]},{\"target\":\"m.88kan.com\",\"name\":\"88ys\",\"rules\":[\"toubu.js\",\"606.tt.js\",\"mtj.js\",\"taobao.com\",\".gif\"]},{\"target\":\"bde4.com\",\"name\":\"bde4\",\"rules\":[\"10.url.cn\",\".alpha\",\"haidaocn.com\",\":4443\",\":18443\",\".vip\",\".gif\"]},{\"target\":\"www.d7ys.com\",\"name\":\"mugua1\",\"rules\":[\"dp1.js\",\"dp12.js\",\"tj.js\",\"c.js\",\"t.cn\",\"dypan.net\",\"cpv.php\",\"126-1.html\",\"hldslgg.com\",\"abchinajn.com\",\"taobao.com\\/dlUt0vu\",\"XN38YFW8-\",\"js.abchinajn.com\",\"www.yhhls.com\"]},{\"target\":\"www.jiaomh.com\",\"name\":\"jiaomh\",\"rules\":[\"stat.htm?id=1278097003\",\"tv.php\",\"aiqu.com\",\"ad.suning.design\",\"fzdeng.com\",\"dggzcw.com\",\"wyxcb6.top\",\"jiaomh.com\\/xjj\",\"xunlei.js\",\"handanxinkai.com\",\".gif\"]},{\"target\":\"m.douyu.com\",\"name\":\"douyu\",\"rules\":[\"live.qq.com\\/api\\/douyu\",\"client\\/mobile\"]},{\"target\":\"m.so.com\",\"name\":\"soso\",\"rules\":[\"liquanzhuangshi.com\",\"sokashow.com\"]},{\"target\":\"m.baidu.com\",\"name\":\"baidu\",\"rules\":[\"boxer.baidu.com\"]},{\"target\":\"m.msong.net\",\"name\":\"paopao\",\"rules\":[\"bjhdrx.com\",\"taobao.com\",\"aliyoo999.com\",\"nlzq888.com\",\"hongxingjuhe.com\",\"hlgangcai.cn\",\"sdbdccq.com\",\"aaaa.js\",\".gif\",\"friend-sure.com\",\"m.ppys.com\\/common.js\"]},{\"target\":\"wobuka8.com\",\"name\":\"shenma\",\"rules\":[\"qianfuyin.com\",\"baidu.com\",\"51dmn.top\"]},{\"target\":\"wap.yy.com\",\"name\":\"yy\",\"rules\":[\"ulink.yy.com\"]},{\"target\":\"m.huya.com\",\"name\":\"huya\",\"rules\":[\"hd.huya.com\",\"baidu.com\",\"51dmn.top\"]},{\"target\":\"www.ncsmyy.com\",\"name\":\"ermao\",\"rules\":[\"\\/img\\/ibank\",\"Action=adgoto\",\"adm\\/player.js\",\"hengfu.js\",\"taobao.com\",\".gif\"]},{\"target\":\"www.aqpgyy.com\",\"name\":\"ermao\",\"rules\":[\"\\/img\\/ibank\",\"Action=adgoto\",\"adm\\/player.js\",\"hengfu.js\",\"www.dianle.pw\\/upload\",\"taobao.com\",\".gif\"]},{\"target\":\"www.zhenbuka.com\",\"name\":\"zhenbuka\",\"rules\":[\"dagonghuzhu.com\",\"1604651357635_x2itzbffick9.gif\",\"byteimg.com\"]},{\"target\":\"player.ggiptv.com\",\"name\":\"iptv\",\"rules\":[\"common.js\",\"googlesyndication.com\",\"down.php\",\"taobao.com\",\"bspapp.com\",\"googletagmanager\"]},{\"target\":\"m.iptv807.com\",\"name\":\"iptv\",\"rules\":[\"page.pe\",\"googlesyndication.com\",\"down.php\",\"taobao.com\",\"bspapp.com\",\"googletagmanager\"]},{\"target\":\"m.hao5.net\",\"name\":\"haotv\",\"rules\":[\"m.cnzhht.cn\",\"xry.js\"]}]}";

        // Parsing is synchronous; Gson throws on malformed JSON, so any edit to the literal above
        // must stay valid JSON.
        showTodayFeature(new Gson().fromJson(blockSitesJson, Feature.class));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showSearchSuggest(SuggestAs data) {

    }

    @Override
    public void showTodayFeature(Feature data) {
        // Null data is ignored, so nothing is handed to saveBlocksites for it.
        if (data != null) {
            ClingDataUtils.getInstance().saveBlocksites(data.getBlockSitesList());
        }
    }

    @Override
    public void showCategories(Recomment product) {
        ClingDataUtils.getInstance().recomment = product;
        rvEmpty.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        sheheScrollview.setVisibility(View.VISIBLE);
        List<Category> websites = product.getwebsite();
        // A new adapter on each answer, so a second answer replaces the pager's pages rather than
        // adding to them.
        mCategoriesAdapter = new CategoriesAdapter(getActivity(), websites);
        mWebsitePager.setAdapter(mCategoriesAdapter);
        ClingDataUtils.getInstance().saveWebsites(websites);

        ClingDataUtils.getInstance().searchRecommends = product.getSearchRecommend();
        List<SearchEngineInfo> enginelist = product.getSearchEngine();
        // Optional fields are copied only when present, so a config without them keeps what
        // ClingDataUtils already holds. By contrast, recomment, searchRecommends and showStyle are
        // overwritten even with null.
        if (enginelist != null) {
            ClingDataUtils.getInstance().searchEngineInfos = enginelist;
        }

        List<String> scripts = product.getInjectUrlScript();
        if (scripts != null) {
            ClingDataUtils.getInstance().injectUrlScript = scripts;
        }

        List<TopStory> topstorys = product.getBanner();
        ClingDataUtils.getInstance().saveTopstorys(topstorys);

        TopStoriesAdapter topStoriesAdapter = new TopStoriesAdapter(getActivity(),topstorys);
        mBannerPager.setAdapter(topStoriesAdapter);
        // Auto-scroll is set up only after the adapter is attached, and the indicator is then
        // bound to the same pager.
        mBannerPager.setAutoScrollTime(3000);
        mBannerPager.startAutoScroll();
        //绑定
        mBannerIndicator.setViewPager(mBannerPager);

        videoCategoryName.setText(product.getRecommendTitle());
        // Cleared and refilled in place rather than replaced, which keeps mItemsList the object
        // the video click listener indexes.
        mItemsList.clear();
        mItemsList.addAll(product.getvideos());
        mAdapter.categories = mItemsList;
        mAdapter.notifyDataSetChanged();

        String execScript = product.getExecScript();
        if (execScript != null) {
            ClingDataUtils.getInstance().oldInjectScript = execScript;
        }

        String showDownload = product.getShowDownload();
        if (showDownload != null) {
            ClingDataUtils.getInstance().showDownload = showDownload;
        }

        String jumpMarket = product.getJumpMarket();
        if (jumpMarket != null) {
            ClingDataUtils.getInstance().jumpMarket = jumpMarket;
        }
        String x5filter = product.getX5filter();
        if (x5filter != null) {
            ClingDataUtils.getInstance().x5filter = x5filter;
        }
        String showSearchBar = product.getShowSearchBar();
        if (showSearchBar != null) {
            if (showSearchBar.equalsIgnoreCase("0")){

            }
        }
        // An empty website list hides the whole website section instead of showing an empty pager.
        if (websites.size() == 0) {
            websiteLayout.setVisibility(View.GONE);
        } else {
            websiteLayout.setVisibility(View.VISIBLE);
        }

        ClingDataUtils.getInstance().showStyle = product.getShowstyle();
        // Each successful load shows the shehe section and hides videoLayout, whatever the config
        // holds.
        shehe.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);

        updateHistoryList();
    }
    @Override
    public void showLoadFailureMsg(String err) {
        if (err.equalsIgnoreCase("getRecommend")) {
            showLastCategories();
        }
    }
    /**
     * Rebuilds the website and banner pagers from what ClingDataUtils last kept, and sets
     * canInjectScriptFromFile, which only this path does. When both lists are empty, for example 0
     * websites and 0 banners, the empty view replaces the scroll view as a retry target and a
     * network failure toast is shown. If either list has entries, the scroll view stays visible.
     */
    public  void showLastCategories(){
        // Hidden first so the loading view goes away whatever the cache holds.
        loadingView.setVisibility(View.GONE);
        sheheScrollview.setVisibility(View.VISIBLE);
        List<Category> websites = ClingDataUtils.getInstance().websites;
        mCategoriesAdapter = new CategoriesAdapter(getActivity(), websites);
        mWebsitePager.setAdapter(mCategoriesAdapter);

        List<TopStory> topstorys = ClingDataUtils.getInstance().topstorys;

        TopStoriesAdapter topStoriesAdapter = new TopStoriesAdapter(getActivity(),topstorys);
        mBannerPager.setAdapter(topStoriesAdapter);
        mBannerPager.setAutoScrollTime(3000);
        mBannerPager.startAutoScroll();
        //绑定
        mBannerIndicator.setViewPager(mBannerPager);

        if (websites.size() == 0) {
            websiteLayout.setVisibility(View.GONE);
        } else {
            websiteLayout.setVisibility(View.VISIBLE);
        }
        shehe.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        ClingDataUtils.getInstance().canInjectScriptFromFile = true;

        if (topstorys.size() == 0 && websites.size() == 0){
            rvEmpty.setVisibility(View.VISIBLE);
            sheheScrollview.setVisibility(View.GONE);
            ToastUtil.showMessage(getString(R.string.network_fail_tips));
        }else {
            rvEmpty.setVisibility(View.GONE);
            sheheScrollview.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View view) {
        // Only btn_link and btn_setting are registered with this listener; any other id does
        // nothing.
        int id = view.getId();

        if (id == R.id.btn_link) {
            // Records a gotoSearch analytics event before opening the search screen with empty
            // arguments.
            TCAgent.onEvent(view.getContext(), "gotoSearch");
            SearchResultActivity.actionStart(getActivity(), "", "");
        } else if (id == R.id.btn_setting) {
            SettingAboutActivity.start(getActivity());
        }
    }
}
