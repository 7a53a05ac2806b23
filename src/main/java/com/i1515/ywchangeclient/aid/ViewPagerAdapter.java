/*
 * Feeds a fixed list of fragments to a ViewPager: page i is the list's element i, and the page
 * count is the list's size. The list is kept by reference, not copied.
 */
package com.i1515.ywchangeclient.aid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm,List<Fragment> lists) {
        super(fm);
        this.fragments = lists;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
