// Stand-in for ConvenientBanner's OnPageChangeListener, which no registry serves. The stand-in
// banner pages with a ViewPager, so only onPageSelected is ever called; the two RecyclerView
// callbacks exist because the app's listener implements them.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
