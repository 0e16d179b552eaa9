package com.mibenex.qiyiquan.model;

import java.io.Serializable;

/**
 * One website or video entry of the config reply. Two entries are equal when their target urls
 * are, so lists treat a revisited url as the same entry.
 */
public class Category implements Serializable {

    private int id;
    private String name;
    private String icon;
    private String targetUrl;
    private String alias;
    private String referer;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String geticon() {
        return icon;
    }

    public String gettargetUrl() {
        return targetUrl;
    }

    public void settargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAlias() {
        return alias;
    }

    public String getReferer() {
        return referer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }
        String other = ((Category) o).targetUrl;
        return targetUrl == null ? other == null : targetUrl.equals(other);
    }

    @Override
    public int hashCode() {
        return targetUrl == null ? 0 : targetUrl.hashCode();
    }
}
