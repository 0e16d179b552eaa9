/*
 * Lets any view report a load failure as a message.
 */
package com.mibenex.qiyiquan.ui.presenter;

public interface BaseView {
    void showLoadFailureMsg(String msg);
}
