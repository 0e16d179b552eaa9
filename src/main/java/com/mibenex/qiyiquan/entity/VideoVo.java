/*
 * Serializable video item carrying a title, play URL, parser settings, progress and headers,
 * mostly as plain get/set pairs. Its one piece of logic keeps the variable string and variableMap
 * in step: putVariable builds the map from the current JSON once, adds the entry and writes the
 * whole map back as JSON. getVariableMap returns that map or, before it exists, a fresh parse of
 * variable.
 */
package com.mibenex.qiyiquan.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoVo implements  Serializable, BaseVideoBean {
    private String title;
    private String playUrl;
    private HashMap extra;
    private int parseType;
    private String parserurl;
    private String tag;
    private long progress;
    private String huan;
    private String tagurl;
    private String variable;
    /**
     * Null until the first putVariable; while it is null, the variable JSON is the only source of
     * the pairs.
     */
    private Map<String, String> variableMap;
    private String recoUrl;
    private String playHeader;
    private String ua;

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getPlayHeader() {
        return playHeader;
    }

    public void setPlayHeader(String playHeader) {
        this.playHeader = playHeader;
    }

    public String getRecoUrl() {
        return recoUrl;
    }

    public void setRecoUrl(String recoUrl) {
        this.recoUrl = recoUrl;
    }

    public String getTagurl() {
        return tagurl;
    }

    public void setTagurl(String tagurl) {
        this.tagurl = tagurl;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    /**
     * A map created here starts with the entries that variable already holds as JSON.
     */
    public void putVariable(String k, String v) {
        if (variableMap == null) {
            Map<String, String> old = getVariableMap();
            // Copying the parsed map gives a mutable HashMap; when variable is null Gson returns
            // null, so the map starts empty.
            variableMap = old == null ? new HashMap<>() : new HashMap<>(old);
        }
        variableMap.put(k, v);
        // Rewrites variable from the full map, e.g. variable {"a":"1"} followed by
        // putVariable("b","2") gives JSON holding both a and b.
        this.variable = new Gson().toJson(variableMap);
    }

    public Map<String, String> getVariableMap() {
        // Before the map exists each call parses anew, so edits to the returned map are lost;
        // afterwards the live map itself is returned.
        return variableMap == null ? new Gson().fromJson(variable, GsonTypes.MAP_STRING) : variableMap;
    }

    public String getHuan() {
        return huan;
    }

    public void setHuan(String huan) {
        this.huan = huan;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getParserurl() {
        return parserurl;
    }

    public void setParserurl(String parserurl) {
        this.parserurl = parserurl;
    }

    public int getParseType() {
        return parseType;
    }

    public void setParseType(int parseType) {
        this.parseType = parseType;
    }

    public HashMap getExtra() {
        return extra;
    }

    public void setExtra(HashMap extra) {
        this.extra = extra;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
