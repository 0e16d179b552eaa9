package com.mibenex.qiyiquan.view;

/**
 * Marker for views that an IPresenter attaches to.
 */
public interface IView {
}
