/*
 * Backs a pager with a fixed list of fragments. The page at position n is the n-th fragment in the
 * list, and the page count is the list's size.
 */
package com.i1515.ywchangeclient.complain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ComplainAdapter extends FragmentPagerAdapter {
   private ArrayList<Fragment> fragments ;
    public ComplainAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments ;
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
