/*
 * Shows a goods' pictures full-screen in a ViewPager, one ImageView per page, with a
 * "current/total" counter. onCreate copies the "data" extra into imageInfos, which the inner pager
 * adapter reads for its page count and sources. It opens on the "index" page when that is in
 * range, and keeps the counter in step on every page change. Each page loads its url, or its local
 * path when the url is empty, through Glide, and a tap on any page finishes the activity.
 */
package com.i1515.ywchangeclient.goods;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.model.ImageInfo;

import java.util.ArrayList;

/**
 * Full-screen viewer of a goods' pictures: extras "data" (ArrayList of ImageInfo, url or local
 * path) and "index" (the page to open). Pages swipe; a tap closes the viewer.
 */
public class PreviewImage extends BaseActivity {

    /**
     * Never null: a missing extra leaves it empty, which gives an empty pager and a blank counter.
     */
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>();
    private TextView tvIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: an extra of another Serializable type throws ClassCastException here.
        ArrayList<ImageInfo> data = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("data");
        if (data != null) {
            imageInfos.addAll(data);
        }
        int index = getIntent().getIntExtra("index", 0);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range index is ignored and the pager stays on page 0; with index 5 and three
        // images, the counter reads "1/3".
        if (index >= 0 && index < imageInfos.size()) {
            viewPager.setCurrentItem(index);
        }
        // Sets the counter for the first page shown, since no page change fires when the pager
        // opens on page 0.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // position is zero-based: page 2 of 5 shows "3/5".
        tvIndex.setText(imageInfos.isEmpty() ? "" : (position + 1) + "/" + imageInfos.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's ImageView itself is the key returned by instantiateItem, so a page
            // matches only its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewImage.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageInfo info = imageInfos.get(position);
            // A non-empty url takes precedence; path is used only when url is empty.
            String source = TextUtils.isEmpty(info.url) ? info.path : info.url;
            // Shows the loading image until the picture arrives and the failure image if it cannot
            // be loaded.
            Glide.with(PreviewImage.this).load(source).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page must be added to the container before it is returned, or the pager shows
            // nothing for it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called as a page leaves the pager's kept range; removing the view lets it and its
            // bitmap be released.
            container.removeView((View) object);
        }
    }
}
