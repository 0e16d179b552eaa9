package com.mibenex.qiyiquan.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the suggestion server: code "A00000" means success, data holds the suggestions.
 */
public class SuggestAs implements Serializable {

    private String code;
    private List<SuggestInfo> data;

    public String getCode() {
        return code;
    }

    public List<SuggestInfo> getData() {
        return data;
    }
}
