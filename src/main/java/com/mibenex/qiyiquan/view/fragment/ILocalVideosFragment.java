/*
 * Local videos screen contract: opens folded videos from a bundle and handles Back.
 */
package com.mibenex.qiyiquan.view.fragment;

import android.os.Bundle;

public interface ILocalVideosFragment extends OnBackPressedListener {

    void goToLocalFoldedVideosFragment(Bundle fileFoldersFragmentBundle);

}
