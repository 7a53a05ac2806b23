// Stand-in for ConvenientBanner's OnItemClickListener, which no registry serves: a tap on the page
// at position (0-based in the list given to setPages).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
