package com.mibenex.qiyiquan.model;

import java.io.Serializable;

/**
 * One banner entry of the config reply: its page shows icon, and a tap opens targetUrl with its
 * alias and referer.
 */
public class TopStory implements Serializable {

    private String icon;
    private String targetUrl;
    private String alias;
    private String referer;

    public String geticon() {
        return icon;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getAlias() {
        return alias;
    }

    public String getReferer() {
        return referer;
    }
}
