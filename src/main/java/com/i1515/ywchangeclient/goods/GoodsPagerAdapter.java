/*
 * Supplies a fixed list of fragments to a ViewPager, one page per fragment, with each tab title
 * taken from the titles array at the same index.
 */
package com.i1515.ywchangeclient.goods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class GoodsPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;
    private String[] titles = {"上架中", "已下架", "审核中", "未通过"};



    GoodsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        // Replaces the default titles; getPageTitle indexes this array by page position, so it
        // needs at least as many entries as there are fragments.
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
