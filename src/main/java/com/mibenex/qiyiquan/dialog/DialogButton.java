/*
 * Pairs a button label with the callback DialogBuilder runs when that button is clicked.
 */
package com.mibenex.qiyiquan.dialog;

public class DialogButton {
    public String text;
    public DialogBuilder.OnClickListener listener;

    public DialogButton(String text, DialogBuilder.OnClickListener listener){
        this.text = text;
        this.listener = listener;
    }
}
