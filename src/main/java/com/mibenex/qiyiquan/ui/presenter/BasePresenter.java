/*
 * Marker interface with no methods that presenter contracts extend.
 */
package com.mibenex.qiyiquan.ui.presenter;

public interface BasePresenter {
}
