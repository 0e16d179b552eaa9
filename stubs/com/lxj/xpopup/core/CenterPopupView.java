// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A popup in the middle of the screen whose content is the layout {@link #getImplLayoutId()}.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /**
     * The layout the popup shows; subclasses return theirs.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }
}
