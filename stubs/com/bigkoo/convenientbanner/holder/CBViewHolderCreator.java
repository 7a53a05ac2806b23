// Stand-in for ConvenientBanner's CBViewHolderCreator, which no registry serves: gives the page
// layout and makes a Holder over each inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
