/*
 * Contract for video items carrying a tag URL and a variable string mirrored as key-value pairs.
 */
package com.mibenex.qiyiquan.entity;

import java.util.Map;

public interface BaseVideoBean {
    String getTagurl();

    String getVariable();

    void setVariable(String variable);

    void putVariable(String key, String value);

    Map<String, String> getVariableMap();
}
