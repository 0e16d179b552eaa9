/*
 * Generic presenter contract for attaching to and detaching from an IView.
 */
package com.mibenex.qiyiquan.presenter;

import com.mibenex.qiyiquan.view.IView;

public interface IPresenter<V extends IView> {

    void attachToView(V view);

    void detachFromView(V view);
}
