// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * A titled text field (id android.R.id.edit) with cancel and confirm; confirm tells the listener
 * the typed text and closes the popup.
 */
public class InputConfirmPopupView extends BasePopupView {
    private final CharSequence title;
    private final CharSequence hint;
    private final OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence hint,
                                 OnInputConfirmListener inputConfirmListener) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void initPopupContent() {
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, 0);
        editText = new EditText(getContext());
        // The field gets the platform id android.R.id.edit here, while XPopup's own input popup
        // takes its field, et_input, from the library's layout.
        editText.setId(android.R.id.edit);
        editText.setSingleLine(true);
        editText.setHint(hint);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected Dialog createDialog() {
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(this)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (inputConfirmListener != null) {
                            inputConfirmListener.onConfirm(editText.getText().toString().trim());
                        }
                    }
                })
                .create();
    }
}
