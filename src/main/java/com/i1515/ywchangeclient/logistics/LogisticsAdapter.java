/*
 * Supplies a pager's pages from a fragment list: page n is fragments.get(n), and the count is the
 * list size. getItem and getCount read the caller's list as stored, without a copy.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter for logistics
 */
public class LogisticsAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments;
    public LogisticsAdapter(FragmentManager fm,ArrayList<Fragment> fragments){
        super(fm);
        this.fragments=fragments;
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
