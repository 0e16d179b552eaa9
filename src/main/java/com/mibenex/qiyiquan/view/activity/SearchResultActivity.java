package com.mibenex.qiyiquan.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tendcloud.tenddata.TCAgent;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.model.Feature;
import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.model.SearchEngineInfo;
import com.mibenex.qiyiquan.model.SuggestAs;
import com.mibenex.qiyiquan.model.SuggestInfo;
import com.mibenex.qiyiquan.ui.BaseWebActivity;
import com.mibenex.qiyiquan.ui.CustomWebViewActivity;
import com.mibenex.qiyiquan.ui.presenter.FeatureContact;
import com.mibenex.qiyiquan.ui.presenter.FeaturePresenterCompl;
import com.mibenex.qiyiquan.ui.view.CustomSearchView;
import com.mibenex.qiyiquan.utils.ClingDataUtils;
import com.mibenex.qiyiquan.utils.ToastUtil;
import com.mibenex.qiyiquan.view.CustomPopWindow;
import com.mibenex.qiyiquan.view.adapter.SearchEngineListAdapter;
import com.mibenex.qiyiquan.view.adapter.SearchItemAdapter;
import com.mibenex.qiyiquan.view.adapter.SearchSuggestListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IFeatureView so the presenter can deliver suggestion results to showSearchSuggest;
 * the other view callbacks do nothing here.
 */
public class SearchResultActivity extends BaseWebActivity implements FeatureContact.IFeatureView{

    private RecyclerView recyclerView;
    /**
     * Holds the same list object as ClingDataUtils.searchEngineInfos, so positions reported by the
     * popup adapter index straight into it.
     */
    public List<SearchEngineInfo> mSearchEngineList;
    /**
     * initVariables points this at ClingDataUtils' searchRecommends, so the adapter shows that
     * shared list rather than a private one.
     */
    private List<Category> mItemsList = new ArrayList<>();
    public SearchItemAdapter mAdapter;
    public SearchSuggestListAdapter mSuggestAdapter;
    /**
     * Backing list of mSuggestAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing it.
     */
    public ArrayList<SuggestInfo> mSuggestList;
    private View mListView;
    private Button itemBtn;
    private Button itemSearchBtn;
    public CustomPopWindow mListPopWindow;
    /**
     * Reused for every analytics event and cleared first, so each event carries exactly one pair:
     * the query text mapped to itself.
     */
    private Map<String, Object> searchkeys;
    /**
     * The SearchView's inner edit field; the item button reads the query from it instead of from
     * the SearchView.
     */
    public EditText mTextView;
    public SearchEngineListAdapter mSearchEngineAdapter;
    private RelativeLayout copyView;
    private TextView searchUrlView;
    public FeatureContact.IFeaturePresenter mFeaturePresenter;
    private CustomSearchView searchView;

    /**
     * Builds the list adapter over the shared recommendations and search history, and creates the
     * presenter with this activity as its view.
     */
    @Override
    public void initVariables() {
        mItemsList = ClingDataUtils.getInstance().searchRecommends;
        mAdapter = new SearchItemAdapter(this, mItemsList,ClingDataUtils.getInstance().searchHistorys);
        mFeaturePresenter = new FeaturePresenterCompl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * The context must be an Activity, because it is cast for the transition right after the
     * start; any other context throws ClassCastException at that cast.
     */
    public static void actionStart(Context context,String url,String title){
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("navUrl", url);
        intent.putExtra("navTitle", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push,R.anim.pop);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the reverse slide so closing mirrors the push/pop animation used by actionStart.
        overridePendingTransition(R.anim.pop_out,R.anim.push_out);
    }

    /**
     * Returns the first clipboard item's text or "", never null, so callers can test it with
     * startsWith directly. Any exception, including a first item that has no text, leaves the
     * result empty.
     */
    public String getClipContent(){
        String content = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            // 检查剪贴板是否有内容
            if (clipData != null && clipData.getItemCount() > 0) {
                // 取出剪贴板的内容
                String text = clipData.getItemAt(0).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    content = text;
                }
            }
        }catch (Exception e){

        }
        return  content;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//创建Activity
        setContentView(R.layout.activity_search_result);//设置布局
        copyView = (RelativeLayout)findViewById(R.id.copyView);
        itemBtn = (Button) findViewById(R.id.item_btn);
        itemSearchBtn =(Button)findViewById(R.id.item_search_btn);
        recyclerView = findViewById(R.id.recyclerView);
        searchUrlView = (TextView)findViewById(R.id.searchurl_title);
        searchView = (CustomSearchView)findViewById(R.id.searview);
        searchkeys = new HashMap<>();
        // The button does two jobs: onQueryTextChange labels it "search" while text is present and
        // "cancel" when empty, and empty text here closes the screen.
        itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mTextView.getText().toString();
                if(txt.startsWith("http://") || txt.startsWith("https://")){
                    CustomWebViewActivity.actionStart(SearchResultActivity.this,txt,"0","");
                }else{
                    if(txt.length()>0){
                        if(Patterns.WEB_URL.matcher(txt).matches() || URLUtil.isValidUrl(txt)){
                            CustomWebViewActivity.actionStart(SearchResultActivity.this,"http://"+txt,"0","");
                        }else{
                            // The template from getSearchSuggestUrl must hold exactly one format
                            // specifier for the query text, which goes in URL-encoded.
                            String url = String.format(ClingDataUtils.getInstance().getSearchSuggestUrl(),Uri.encode(txt));
                            // The history entry keeps the raw text as its name and the built URL
                            // as its target, so choosing it later reopens the same search.
                            Category category = new Category();
                            category.setName(txt);
                            category.settargetUrl(url);
                            ClingDataUtils.getInstance().addSearchHistoryItem(category);
                            searchkeys.clear();
                            searchkeys.put(txt,txt);
                            TCAgent.onEvent(SearchResultActivity.this,"searchkey","searchkey",searchkeys);
                            CustomWebViewActivity.actionStart(SearchResultActivity.this,url,"0","");
                        }
                    }else{
                        finish();
                    }
                }
            }
        });
        String clipContent = getClipContent();
        if(clipContent.startsWith("http://") || clipContent.startsWith("https://")){
            searchUrlView.setText(clipContent);
            copyView.setVisibility(View.VISIBLE);
        }
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL back from the shown text, so the link opened is whatever the
                // shortcut row displays.
                CustomWebViewActivity.actionStart(SearchResultActivity.this,searchUrlView.getText().toString(),"0","");
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        mSuggestList = new ArrayList<>();
        mSuggestAdapter = new SearchSuggestListAdapter(this, mSuggestList);
        // A tapped suggestion goes through the same three-way resolution as the item button, using
        // the suggestion's name as the text.
        mSuggestAdapter.setOnItemClickListener(new SearchSuggestListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mSuggestList, the same list that backs mSuggestAdapter.
                SuggestInfo suggestInfo = mSuggestList.get(position);
                if(suggestInfo.getName().startsWith("http://") || suggestInfo.getName().startsWith("https://")){
                    CustomWebViewActivity.actionStart(SearchResultActivity.this,suggestInfo.getName(),"0","");
                }else{
                    if(Patterns.WEB_URL.matcher(suggestInfo.getName()).matches() || URLUtil.isValidUrl(suggestInfo.getName())){
                        CustomWebViewActivity.actionStart(SearchResultActivity.this,"http://"+suggestInfo.getName(),"0","");
                    }else{
                        String url = String.format(ClingDataUtils.getInstance().getSearchSuggestUrl(),Uri.encode(suggestInfo.getName()));
                        Category category = new Category();
                        category.setName(suggestInfo.getName());
                        category.settargetUrl(url);
                        ClingDataUtils.getInstance().addSearchHistoryItem(category);
                        searchkeys.clear();
                        searchkeys.put(suggestInfo.getName(),suggestInfo.getName());
                        TCAgent.onEvent(SearchResultActivity.this,"searchkey","searchkey",searchkeys);
                        CustomWebViewActivity.actionStart(SearchResultActivity.this,url,"0","");
                    }
                }
            }
        });
        // Recommendations and history are the starting content. onQueryTextChange swaps between
        // this adapter and mSuggestAdapter.
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The edit field is looked up by AppCompat's internal id; the null check skips the styling
        // if the layout does not contain it.
        mTextView = ((EditText)searchView.findViewById(R.id.search_src_text));
        if(mTextView!=null){
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mTextView.setHint( getString(R.string.search_queryHint) );
        }

        // Keeps the view expanded and clears the query without submitting it, so the field is
        // ready for typing as soon as the screen opens.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Hides the keyboard and drops focus before leaving the screen, so neither remains
                // when the user comes back.
                if(searchView!=null){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm!=null){
                        imm.hideSoftInputFromWindow( searchView.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN );
                    }
                    searchView.clearFocus();
                }
                if(text.startsWith("http://") || text.startsWith("https://")){
                    CustomWebViewActivity.actionStart(SearchResultActivity.this,text,"0","");
                }else{
                    // Submitting empty text only hides the keyboard; unlike the item button, it
                    // does not close the screen.
                    if(text.length()>0){
                        if(Patterns.WEB_URL.matcher(text).matches() || URLUtil.isValidUrl(text)){
                            CustomWebViewActivity.actionStart(SearchResultActivity.this,"http://"+text,"0","");
                        }else{
                            String url = String.format(ClingDataUtils.getInstance().getSearchSuggestUrl(),Uri.encode(text));
                            Category category = new Category();
                            category.setName(text);
                            category.settargetUrl(url);
                            searchkeys.clear();
                            searchkeys.put(text,text);
                            TCAgent.onEvent(SearchResultActivity.this,"searchkey","searchkey",searchkeys);
                            ClingDataUtils.getInstance().addSearchHistoryItem(category);
                            CustomWebViewActivity.actionStart(SearchResultActivity.this,url,"0","");
                        }
                    }
                }
                // Returning true tells SearchView the submission is handled, so it takes no
                // default action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // For non-empty text the request runs asynchronously, and mSuggestList is not
                // cleared here. After typing "c" then "ca", the "c" suggestions stay on screen
                // until the reply for "ca" arrives in showSearchSuggest.
                if(text!=null && text.length()>0){
                    mFeaturePresenter.loadSearchSuggest(text);
                    itemBtn.setText(R.string.Search_title);
                    recyclerView.setAdapter(mSuggestAdapter);
                    mAdapter.notifyDataSetChanged();
                    mSuggestAdapter.notifyDataSetChanged();
                    copyView.setVisibility(View.GONE);
                }else{
                    itemBtn.setText(R.string.alertdialog_cancel);
                    mSuggestList.clear();
                    copyView.setVisibility(View.GONE);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mSuggestAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        itemSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopListView();
            }
        });
        // Labels the engine button with the currently selected engine's name.
        itemSearchBtn.setText(ClingDataUtils.getInstance().getSearchSuggestName());
    }

    /**
     * Creates a fresh view and popup on every call. The popup spans the full width, takes the
     * searchtv_height dimension as its height, sits at the top offset by searchtv_top2 and dims
     * the window to 0.5.
     */
    public void showPopListView() {

        mListView = LayoutInflater.from(this).inflate(R.layout.searchengine_list, null);
        handleListView(mListView);
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        closePopupWindow();
                    }
                })
                .setAnimationStyle(R.style.AnimDown)
                .setView(mListView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.searchtv_height))
                .create();
        mListPopWindow.showAtLocation(decorView, Gravity.TOP | Gravity.START, 0,(int)getResources().getDimension(R.dimen.searchtv_top2));
    }
    /**
     * Runs from the popup's dismiss listener. It clears the popup, view and adapter references and
     * puts the window alpha back to 1. Because it checks mListPopWindow first, a second call does
     * nothing.
     */
    public void closePopupWindow(){
        if(mListPopWindow!=null){
            mListPopWindow = null;
            mListView = null;
            mSearchEngineAdapter = null;

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Fills the popup's RecyclerView with the shared engine list and wires selection to the shared
     * selected index.
     */
    private void handleListView(View listView) {
        RecyclerView recyclerView = (RecyclerView) listView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        mSearchEngineList = ClingDataUtils.getInstance().searchEngineInfos;
        mSearchEngineAdapter = new SearchEngineListAdapter(this, mSearchEngineList);
        mSearchEngineAdapter.setOnListClick(new SearchEngineListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                SearchEngineInfo searchEngineInfo = mSearchEngineList.get(position);
                if (searchEngineInfo != null) {
                    // Stores the chosen position in the shared singleton, then reads the name back
                    // through getSearchSuggestName for the toast and the button label, so both
                    // show whatever that getter derives from the new index.
                    ClingDataUtils.getInstance().searchEngineSelectIndex = position;
                    ToastUtil.showMessage(getString(R.string.search_engine_select_tips)+ClingDataUtils.getInstance().getSearchSuggestName());
                    itemSearchBtn.setText(ClingDataUtils.getInstance().getSearchSuggestName());
                    mSearchEngineAdapter.notifyDataSetChanged();
                    mListPopWindow.dissmiss();
                }
            }
        });
        recyclerView.setAdapter(mSearchEngineAdapter);
        mSearchEngineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Empties the reused analytics map before the activity goes away.
        searchkeys.clear();
        super.onDestroy();

    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    public void showTodayFeature(Feature feature) {

    }

    @Override
    public void showCategories(Recomment categories) {

    }

    @Override
    public void showSearchSuggest(SuggestAs suggestAs) {
        // Only the code "A00000" replaces the suggestions; any other code leaves the current list
        // on screen. The list is refilled in place so mSuggestAdapter's reference stays valid.
        if(suggestAs.getCode().equalsIgnoreCase("A00000")){
            mSuggestList.clear();
            mSuggestList.addAll(suggestAs.getData());
            mSuggestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadFailureMsg(String msg) {

    }
}
