/*
 * Serializable holder of one suggestion's text; it has a getter but no setter.
 */
package com.mibenex.qiyiquan.model;

import java.io.Serializable;

/**
 * One search suggestion.
 */
public class SuggestInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
