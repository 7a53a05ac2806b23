/*
 * Serves a fixed list of fragments as pager pages, titled from a three-entry array whose first
 * entry is "请选择" and whose other two are empty.
 */
package com.i1515.ywchangeclient.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class RegisterCityTabAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
   /**
    * getPageTitle indexes this array directly, so positions from 3 upward throw
    * ArrayIndexOutOfBoundsException.
    */
   String[] titles = {"请选择", "", ""};

    public RegisterCityTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
