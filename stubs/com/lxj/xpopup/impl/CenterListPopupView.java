// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A titled list; tapping an item tells the listener its position and text and closes the popup.
 */
public class CenterListPopupView extends BasePopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectListener != null) selectListener.onSelect(which, data[which]);
                    }
                })
                .create();
    }
}
