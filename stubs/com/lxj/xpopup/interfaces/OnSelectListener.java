// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup.interfaces;

/**
 * Told which item of a list popup was tapped.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
