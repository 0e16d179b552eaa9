// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.interfaces;

/**
 * Told that the confirm button of a confirm popup was tapped.
 */
public interface OnConfirmListener {
    void onConfirm();
}
