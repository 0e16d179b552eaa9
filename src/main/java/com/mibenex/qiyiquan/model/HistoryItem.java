/*
 * Holds one saved page: its name, url, push time and alias, all set through plain setters.
 * Equality and hash both come from targetUrl alone, so list contains or remove and hash sets match
 * entries by url, whatever their other fields hold.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;

/**
 * A visited or bookmarked page. Equal by target url only, so the same page saved twice counts as
 * one entry.
 */
public class HistoryItem implements Serializable {

    private String name;
    private String targetUrl;
    private String pushTime;
    private String alias;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Two items with a null url are equal to each other, so all url-less entries count as one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryItem)) {
            return false;
        }
        String other = ((HistoryItem) o).targetUrl;
        return targetUrl == null ? other == null : targetUrl.equals(other);
    }

    /**
     * Kept in step with equals: the same url gives the same hash, and a null url gives 0.
     */
    @Override
    public int hashCode() {
        return targetUrl == null ? 0 : targetUrl.hashCode();
    }
}
