package com.mibenex.qiyiquan.model;

import java.io.Serializable;
import java.util.List;

/**
 * One block-site entry: the host it applies to ("*" for all), a label and the resource rules.
 */
public class Issue implements Serializable {

    private String target;
    private String name;
    private List<String> rules;

    public String getTarget() {
        return target;
    }

    public List<String> getRules() {
        return rules;
    }
}
