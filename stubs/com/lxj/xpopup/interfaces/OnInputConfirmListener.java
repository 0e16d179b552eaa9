// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.interfaces;

/**
 * Told the text typed into an input confirm popup when confirm is tapped.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
