/*
 * Serializable data holder for one recommendation payload: titles, style and script strings,
 * several Category lists, search engine entries, banner TopStory items and URL strings. Every
 * field is private and reached only through plain accessors that store or return the given
 * reference as is, so lists are shared with callers rather than copied. Fields that are never set
 * stay null. A few accessor names differ from their field names, as noted where they occur.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;
import java.util.List;

public class Recomment implements Serializable {

    /**
     * The string fields hold values exactly as given and none are parsed or checked here, so
     * flag-like entries such as showDownload stay text.
     */
    private String execScript;
    private String showstyle;
    private String recommendTitle;

    private List<Category> searchRecommend;
    private List<SearchEngineInfo> searchEngine;
    private List<Category> zhibo;
    private List<Category> video;

    private List<TopStory> banner;

    private String searchSuggestUrl;

    private String showDownload;
    private List<String> injectUrlScript;//页面注入的脚本
    private String injectScript;//页面注入的脚本
    private String webmd5;
    private String webpath;
    private String x5filter;
    private String changeAd;
    private String jumpMarket;
    private String shareUrl;
    private List<Category> website;
    private String showSearchBar;

    /**
     * Keeps the caller's list itself, so later changes to that list show through
     * getInjectUrlScript.
     */
    public void setInjectUrlScript(List<String> injectUrlScript) {
        this.injectUrlScript = injectUrlScript;
    }

    public List<String> getInjectUrlScript() {
        return injectUrlScript;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<Category> getSearchRecommend() {
        return searchRecommend;
    }

    public void setSearchRecommend(List<Category> searchRecommend) {
        this.searchRecommend = searchRecommend;
    }

    public List<SearchEngineInfo> getSearchEngine() {
        return searchEngine;
    }

    public void setSearchEngine(List<SearchEngineInfo> searchEngine) {
        this.searchEngine = searchEngine;
    }

    public List<Category> getZhibo() {
        return zhibo;
    }

    public void setZhibo(List<Category> zhibo) {
        this.zhibo = zhibo;
    }

    /**
     * Reads the field named video; this accessor pair uses the lowercase plural names getvideos
     * and setvideos.
     */
    public List<Category> getvideos() {
        return video;
    }

    public void setvideos(List<Category> video) {
        this.video = video;
    }

    public List<TopStory> getBanner() {
        return banner;
    }

    /**
     * Writes the banner field, the same one getBanner returns, even though the setter is named for
     * TopStories.
     */
    public void setTopStories(List<TopStory> banner) {
        this.banner = banner;
    }

    /**
     * Accessor pair for the website list, named in lowercase as getwebsite and setwebsite.
     */
    public List<Category> getwebsite() {
        return website;
    }

    public void setwebsite(List<Category> website) {
        this.website = website;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

   public String getSearchSuggestUrl() {
        return searchSuggestUrl;
    }

    public void setSearchSuggestUrl(String searchSuggestUrl) {
        this.searchSuggestUrl = searchSuggestUrl;
    }

    public String getShowstyle() {
        return showstyle;
    }

    public void setShowstyle(String showstyle) {
        this.showstyle = showstyle;
    }

    public String getExecScript() {
        return execScript;
    }

    public void setExecScript(String execScript) {
        this.execScript = execScript;
    }

    public String getShowDownload() {
        return showDownload;
    }

    public void setShowDownload(String showDownload) {
        this.showDownload = showDownload;
    }

    public String getInjectScript() {
        return injectScript;
    }

    public void setInjectScript(String injectScript) {
        this.injectScript = injectScript;
    }

    public String getWebmd5() {
        return webmd5;
    }

    public String getWebpath() {
        return webpath;
    }

    public void setWebmd5(String webmd5) {
        this.webmd5 = webmd5;
    }

    public void setWebpath(String webpath) {
        this.webpath = webpath;
    }

    public String getX5filter() {
        return x5filter;
    }

    public void setX5filter(String x5filter) {
        this.x5filter = x5filter;
    }

    public String getChangeAd() {
        return changeAd;
    }

    public void setChangeAd(String changeAd) {
        this.changeAd = changeAd;
    }

    public void setJumpMarket(String jumpMarket) {
        this.jumpMarket = jumpMarket;
    }

    public String getJumpMarket() {
        return jumpMarket;
    }

    /**
     * Only a getter exists for showSearchBar, so none of this class's methods assign it.
     */
    public String getShowSearchBar() {
        return showSearchBar;
    }

    /**
     * Like showSearchBar, this field can be read but is never assigned by any method of this
     * class.
     */
    private String oldUser;
    public String getOldUser(){return oldUser;}

}
