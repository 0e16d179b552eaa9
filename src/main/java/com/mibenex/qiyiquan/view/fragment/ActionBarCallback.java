/*
 * Lets a host supply the action bar view for a given fragment.
 */
package com.mibenex.qiyiquan.view.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface ActionBarCallback {
    View getActionBar(Fragment injectUrlFragment);
}
