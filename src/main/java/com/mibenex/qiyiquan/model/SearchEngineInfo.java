/*
 * Serializable bean for one search engine entry: a display name, an icon url and a search url
 * template. Each of the three is read and written only through its own getter and setter.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;

/**
 * A search engine; searchUrl holds one %s where the query goes.
 */
public class SearchEngineInfo implements Serializable {

    private String name;
    private String iconUrl;
    private String searchUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }
}
