/*
 * ViewPager adapter over a fixed list of fragments: getItem and getCount read the list, and
 * getPageTitle reads titles by the same index. titles therefore needs at least as many entries as
 * there are fragments.
 */
package com.mibenex.qiyiquan.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments; titles[i] is the tab title of fragment i.
 */
public class ContentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public ContentPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older setUserVisibleHint calls on page changes.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
