/*
 * Serves a fixed list of fragments to a ViewPager: the page position indexes the list, and the
 * page count is its size.
 */
package com.i1515.ywchangeclient.workorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OrderManagerViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;


    public OrderManagerViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // the pages served.
        this.fragments = fragments;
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
