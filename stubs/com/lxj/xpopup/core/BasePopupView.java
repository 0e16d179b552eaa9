// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup: this view is the content of a dialog made the first time {@link #show()} is called.
 * Subclasses fill the view in {@link #initPopupContent()} and set it up in {@link #onCreate()},
 * both called once before the first showing.
 */
public class BasePopupView extends FrameLayout {
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * Shows the popup, building it on the first call.
     */
    public BasePopupView show() {
        if (dialog == null) {
            initPopupContent();
            onCreate();
            dialog = createDialog();
        }
        dialog.show();
        return this;
    }

    /**
     * Hides the popup; it can be shown again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Whether the popup is on screen now.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Fills this view before the first showing; nothing by default.
     */
    protected void initPopupContent() {
    }

    /**
     * Called once, after the content is in place, before the first showing.
     */
    protected void onCreate() {
    }

    /**
     * Makes the dialog that shows the popup: by default a plain dialog holding this view.
     */
    protected Dialog createDialog() {
        Dialog d = new Dialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this);
        return d;
    }
}
