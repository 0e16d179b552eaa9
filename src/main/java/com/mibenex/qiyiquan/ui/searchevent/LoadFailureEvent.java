/*
 * Carries the name of the failed request, such as getSuggest or getRecommend.
 */
package com.mibenex.qiyiquan.ui.searchevent;

public class LoadFailureEvent {
    public String errorMsg;

    public LoadFailureEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
