/*
 * Four-page introductory pager. The images are built once as ImageViews, and the adapter adds and
 * removes those same views as pages come and go. The start button appears only while the last page
 * is selected. Pressing it opens HomeActivity and finishes this screen, so Back does not return
 * here.
 */
package com.i1515.ywchangeclient.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.i1515.ywchangeclient.R;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private int[] guideImages = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
    private ArrayList<ImageView> guideViews = new ArrayList<>();
    private Context context;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        context = this;
        initGuideViews();
        initViewPager();
    }

    private void initViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        startButton = (Button) findViewById(R.id.btn_start_guide);
        viewPager.setAdapter(new SplashActivity.GuidePagerAdapter());
        viewPager.setOnPageChangeListener(this);
        startButton.setOnClickListener(this);
        // Hidden at first because the pager opens on page 0, and onPageSelected is not called for
        // the initial page.
        startButton.setVisibility(View.GONE);
    }

    private void initGuideViews() {
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideViews.add(imageView);
        }
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the pre-built view for this position rather than inflating a new one. That
            // works only because destroyItem removes it from the container before it is added
            // again.
            ImageView imageView = guideViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With four images this is position 3.
        if (position == guideViews.size() - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Any click on the start button leaves the guide for HomeActivity.
        startActivity(new Intent(context, HomeActivity.class));
        finish();
    }
}
