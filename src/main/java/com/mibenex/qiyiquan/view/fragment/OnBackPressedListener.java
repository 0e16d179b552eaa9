/*
 * Lets a component react to Back, answering with a boolean result.
 */
package com.mibenex.qiyiquan.view.fragment;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
