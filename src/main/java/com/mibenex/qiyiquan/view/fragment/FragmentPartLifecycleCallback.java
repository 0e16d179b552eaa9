/*
 * Optional hooks for when a main fragment attaches, detaches, or creates and destroys its view;
 * every hook defaults to doing nothing.
 */
package com.mibenex.qiyiquan.view.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentPartLifecycleCallback {
    default void onFragmentAttached(Fragment mainFragment) {
    }

    default void onFragmentDetached(Fragment mainFragment) {
    }

    default void onFragmentViewDestroyed(Fragment mainFragment) {
    }

    default void onFragmentViewCreated(Fragment mainFragment) {
    }
}
