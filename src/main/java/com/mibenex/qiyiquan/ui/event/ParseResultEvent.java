/*
 * Carries a play URL and its request header map between components. Two events are equal when both
 * URL and header are equal, so equal events also have equal hash codes.
 */
package com.mibenex.qiyiquan.ui.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ParseResultEvent {

    private String playUrl;
    private boolean haveTry;
    private Map<String, String> header;


    /**
     * haveTry is left out of equals and hashCode, so events that differ only in this flag compare
     * equal.
     */
    public boolean isHaveTry() {
        return haveTry;
    }

    public void setHaveTry(boolean haveTry) {
        this.haveTry = haveTry;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * Accepts only a HashMap, whereas the constructor takes any Map.
     */
    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public ParseResultEvent(String playUrl, Map<String, String> header) {
        this.playUrl = playUrl;
        this.header = header;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ParseResultEvent event = (ParseResultEvent) o;
        return Objects.equals(playUrl, event.playUrl) && Objects.equals(header, event.header);
    }

    @Override
    public int hashCode() {
        return Objects.hash(playUrl, header);
    }
}
