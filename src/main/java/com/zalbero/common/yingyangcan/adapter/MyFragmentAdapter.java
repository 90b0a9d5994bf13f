/*
 * Backs a ViewPager with a fixed array of fragments: page i is fragments[i], and the page count is
 * the array length.
 */
package com.zalbero.common.yingyangcan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of a ViewPager, one per given fragment, in array order.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public MyFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The array is held by reference, so getItem returns whatever is stored at that index when
        // it is called.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
