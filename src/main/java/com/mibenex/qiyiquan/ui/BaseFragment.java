package com.mibenex.qiyiquan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base for content fragments: the view is inflated from getLayoutResId, then the three hooks run
 * in a fixed order, like BaseWebActivity does for activities.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initVariables();
        initViews(view, savedInstanceState);
        loadData();
        return view;
    }

    public abstract int getLayoutResId();

    public abstract void initVariables();

    public abstract void initViews(View rootView, Bundle savedInstanceState);

    public abstract void loadData();
}
