// Stand-in for the XPopup library: a small working replacement on Android's own dialogs; not the library's code.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Entry point: {@code new XPopup.Builder(context).asXxx(...)} makes a popup; call show() on it.
 */
public class XPopup {

    private XPopup() {
    }

    /**
     * Makes popups shown over the given context (an Activity).
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A text field titled title, hinted with content; confirm hands the text to listener.
         */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, OnInputConfirmListener listener) {
            return new InputConfirmPopupView(context, title, content, listener);
        }

        /**
         * A titled list of items; a tap hands the position and item to listener.
         */
        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return new CenterListPopupView(context, title, data, listener);
        }

        /**
         * Title and message with a cancel (cancelText) and a confirm (confirmText) button;
         * isHideCancel leaves out the cancel button.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
        }

        /**
         * The caller's own popup, such as a {@link com.lxj.xpopup.core.CenterPopupView}.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
