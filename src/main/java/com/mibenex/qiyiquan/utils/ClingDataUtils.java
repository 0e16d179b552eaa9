/*
 * Keeps one shared in-memory store of browser data: bookmarks, search history, saved websites, top
 * stories and ad-block rules, each mirrored to a HistorySaveList under a fixed key, plus browsing
 * history mirrored to the DBHelper database. InitializeHistory loads the lists and must run before
 * any add, remove or save method that writes through one of the save fields, which stay null until
 * then. Mutators change the in-memory list and then persist, so the two stay in step. The
 * search-engine list and selected index feed the suggest URL and name getters, and blockSites
 * drives hasAd.
 */
package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.net.Uri;

import com.mibenex.qiyiquan.DlanApplication;
import com.mibenex.qiyiquan.database.DBHelper;
import com.mibenex.qiyiquan.model.Category;
import com.mibenex.qiyiquan.model.HistoryItem;
import com.mibenex.qiyiquan.model.Issue;
import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.model.SearchEngineInfo;
import com.mibenex.qiyiquan.model.TopStory;

import java.util.ArrayList;
import java.util.List;

public class ClingDataUtils {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ClingDataUtils INSTANCE;

    public List<TopStory> topstorys;

    public List<HistoryItem> historys;

    public List<HistoryItem> bookmarks;

    public List<String> injectUrlScript;

    public Recomment recomment;

    public HistorySaveList websiteSave;

    public List<Category> websites;

    public HistorySaveList topStorySave;

    public HistorySaveList searchSave;

    public List<Category> searchRecommends;

    public List<SearchEngineInfo> searchEngineInfos;

    /**
     * Index into searchEngineInfos; the getters return "" when it is not below the list size.
     */
    public int searchEngineSelectIndex = 0;

    public List<Category> searchHistorys;

    public String oldInjectScript = "0";

    public String jumpMarket = "0";

    public String showDownload = "0";

    public HistorySaveList bookmarkSave;

    public boolean canInjectScriptFromFile = false;

    public List<Issue> blockSites;

    public HistorySaveList blockSiteSave;

    public String showStyle = "2";

    public String x5filter = "";

    /**
     * Starts the lists empty so getters and hasAd work before InitializeHistory; the save fields
     * stay null.
     */
    private ClingDataUtils(){
        blockSites = new ArrayList<>();
        bookmarks = new ArrayList<>();
        injectUrlScript = new ArrayList<>();
        historys = new ArrayList<>();
        searchEngineInfos = new ArrayList<>();
        searchHistorys = new ArrayList<>();
        searchRecommends = new ArrayList<>();
        topstorys = new ArrayList<>();
        websites = new ArrayList<>();
    }

    public static ClingDataUtils getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ClingDataUtils();
        }
        return INSTANCE;
    }

    public void InitializeHistory(Context context){
        bookmarkSave = new HistorySaveList(context, "bookmarksave");
        bookmarks = bookmarkSave.getDataList("bookmark", HistoryItem.class);

        searchSave = new HistorySaveList(context, "searchsave");
        searchHistorys = searchSave.getDataList("search", Category.class);

        websiteSave = new HistorySaveList(context, "websitesave");
        websites = websiteSave.getDataList("website", Category.class);

        topStorySave = new HistorySaveList(context, "topstorysave");
        topstorys = topStorySave.getDataList("topstory", TopStory.class);

        blockSiteSave = new HistorySaveList(context, "blocksitesave");
        blockSites = blockSiteSave.getDataList("blocksite", Issue.class);

        // History is read from the database only after deleteMoreHistory has run on it.
        DBHelper.getInstance(context).deleteMoreHistory();
        historys = DBHelper.getInstance(context).loadHistories();

        // The engines and script names are appended, not replaced, so each further call adds them
        // again.
        SearchEngineInfo paopaoEngine = new SearchEngineInfo();
        paopaoEngine.setIconUrl("https://www.icons.example/touping/icon/shenhe/linlin.png");
        paopaoEngine.setSearchUrl("http://www.video-search.example/index.php/vod/search.html?wd=%s");
        paopaoEngine.setName("泡泡");
        searchEngineInfos.add(paopaoEngine);
        SearchEngineInfo baiduEngine = new SearchEngineInfo();
        baiduEngine.setIconUrl("https://www.icons.example/touping/icon/shenhe/baidu.png");
        baiduEngine.setSearchUrl("https://www.baidu.com/s?wd=%s");
        baiduEngine.setName("百度");
        searchEngineInfos.add(baiduEngine);

        injectUrlScript.add("DPlayer.min.js");
        injectUrlScript.add("ckplayer.js");
    }

    /**
     * Case-sensitive substring match, e.g. a URL ending "/DPlayer.min.js?v=2" returns true; null
     * returns false.
     */
    public boolean needInjectUrlScript(String url){
        if(url == null){
            return false;
        }
        for (String s :
                injectUrlScript) {
            if(url.contains(s)){
                return true;
            }
        }
        return false;
    }

    public String getSearchSuggestUrl(){
        int listSize = searchEngineInfos.size();
        if(listSize > 0 && listSize > searchEngineSelectIndex){
            return searchEngineInfos.get(searchEngineSelectIndex).getSearchUrl();
        }
        return "";
    }

    public String getSearchSuggestName(){
        int listSize = searchEngineInfos.size();
        if(listSize > 0 && listSize > searchEngineSelectIndex){
            return searchEngineInfos.get(searchEngineSelectIndex).getName();
        }
        return "";
    }

    public void removeAllSearchHistory(){
        searchHistorys.clear();
        searchSave.setDataList("search", searchHistorys);
    }

    /**
     * remove relies on Category.equals, so an equal entry is moved to the front instead of
     * repeated, then the whole list is saved.
     */
    public void addSearchHistoryItem(Category category){
        searchHistorys.remove(category);
        searchHistorys.add(0, category);
        searchSave.setDataList("search", searchHistorys);
    }

    public void removeAllHistoryItem(){
        historys.clear();
        // Browsing history is removed through the database rather than a HistorySaveList, using
        // the application context.
        DBHelper.getInstance(DlanApplication.getContext()).deleteAllStory();
    }

    public void removeHistoryItem(HistoryItem historyItem){
        historys.remove(historyItem);
        DBHelper.getInstance(DlanApplication.getContext()).deleteStoriesByHistory(historyItem);
    }

    public void removeAllBookmarkItem(){
        bookmarks.clear();
        bookmarkSave.setDataList("bookmark", bookmarks);
    }

    public void removeBookmarkItem(HistoryItem historyItem){
        bookmarks.remove(historyItem);
        bookmarkSave.setDataList("bookmark", bookmarks);
    }

    public void addHistoryItem(HistoryItem historyItem){
        // A revisited page loses its old list entry and database rows before being reinserted at
        // the top and saved, so it appears once.
        boolean remove = historys.remove(historyItem);
        if (remove) {
            DBHelper.getInstance(DlanApplication.getContext()).deleteStoriesByHistory(historyItem);
        }
        historys.add(0, historyItem);
        DBHelper.getInstance(DlanApplication.getContext()).saveStory(historyItem);
    }

    public void addBookmarkItem(HistoryItem historyItem){
        bookmarks.remove(historyItem);
        bookmarks.add(0, historyItem);
        bookmarkSave.setDataList("bookmark", bookmarks);
    }

    public void saveWebsites(List<Category> list){
        // Keeps the caller's list object itself rather than a copy, so the caller's later changes
        // to it show up here.
        websites = list;
        websiteSave.setDataList("website", websites);
    }

    public void saveTopstorys(List<TopStory> list){
        topstorys = list;
        topStorySave.setDataList("topstory", topstorys);
    }

    public void saveBlocksites(List<Issue> list){
        blockSites = list;
        blockSiteSave.setDataList("blocksite", blockSites);
    }

    /**
     * Returns true when a rule applies to this page: an Issue targets the URL's host
     * (case-insensitive exact match, or "*" for any host) and one of its rules is "*" or a
     * case-sensitive substring of html.
     */
    public boolean hasAd(String url, String html){
        if(blockSites.size() == 0){
            return false;
        }
        Uri u = Uri.parse(url);
        String host = u.getHost();
        // A URL without a host, such as a relative path, never matches any rule.
        if(host != null && host.length() > 0){
            for (Issue issue :
                    blockSites) {
                String urlRe = issue.getTarget();
                if(urlRe.equalsIgnoreCase("*") || host.equalsIgnoreCase(urlRe)){
                    List<String> rules = issue.getRules();
                    for (String rule :
                            rules) {
                        if(rule.equalsIgnoreCase("*") || html.contains(rule)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
