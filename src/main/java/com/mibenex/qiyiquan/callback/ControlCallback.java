/*
 * Reports the outcome of a control action, with a numeric code and message on failure.
 */
package com.mibenex.qiyiquan.callback;

public interface ControlCallback {
    void onSuccess();
    void onError(int code,String msg);
}
