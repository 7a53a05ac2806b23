/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order. The list
 * is held as passed in, and getCount reads its size on each call.
 */
package com.i1515.ywchangeclient.goods;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsManagerViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public GoodsManagerViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
