/*
 * Shows a full-width dialog that slides up from the bottom and lets the user start picture or
 * video capture for the release-goods screen. The type given at construction decides which of the
 * picture and video entries are visible. A picture or video tap finds the fragment currently in
 * the host activity's fragment_container and calls the matching capture method on whichever of the
 * two release fragments it is, then closes the dialog. onCreate sets the content before initViews
 * and bindListeners run, because both depend on findViewById against that content.
 */
package com.i1515.ywchangeclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsOneFragment;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsTwoFragment;

public class MediaChooseDialog extends Dialog implements View.OnClickListener {

    private ImageView backImage;
    private TextView shootView;
    private TextView pictureView;
    private TextView videoView;
    private RelativeLayout clearAllLayout;
    private RelativeLayout rootLayout;
    /**
     * Must be a ReleaseGoodsNewActivity, because onCreate and onClick cast it to reach the layout
     * inflater and the support fragment manager.
     */
    Context context;
    View contentView;

    /**
     * 0 hides the video entry, 1 hides the picture entry, and 2 shows both; any other value keeps
     * the visibility set in the layout.
     */
    private int type;

    public MediaChooseDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口顶部提示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = ((ReleaseGoodsNewActivity) this.context).getLayoutInflater();
        contentView = inflater.inflate(R.layout.animclearpan, null);
        contentView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
        this.setContentView(contentView);
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews(type);
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog itself without being consumed by a child view
        // dismisses it, and the event is still passed to the base handler.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        shootView.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        clearAllLayout.setOnClickListener(this);
        // rl_root is registered, but onClick has no case for it, so its clicks reach the default
        // branch and do nothing.
        rootLayout.setOnClickListener(this);
    }

    private void initViews(int type) {
        // These lookups go through the dialog's window, so they only work after setContentView in
        // onCreate.
        backImage = (ImageView) findViewById(R.id.img_back);
        shootView = (TextView) findViewById(R.id.tv_shoot);
        pictureView = (TextView) findViewById(R.id.tv_picture);
        videoView = (TextView) findViewById(R.id.tv_video);
        if (type == 0){
            videoView.setVisibility(View.GONE);
        }else  if (type == 1){
            pictureView.setVisibility(View.GONE);
        }else if(type == 2){
            pictureView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
        }
        clearAllLayout = (RelativeLayout) findViewById(R.id.clearallpan);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // 关闭 dialog
                dismiss();
                break;
            // Taps on the clear-all area and the shoot entry are received but have no effect.
            case R.id.clearallpan:
            case R.id.tv_shoot:
                break;
            case R.id.tv_picture:
                // Only the fragment currently shown in fragment_container is checked; if it is
                // neither release fragment, nothing is called, but the dialog still closes.
                final Fragment fragment = ((ReleaseGoodsNewActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if(fragment instanceof ReleaseGoodsTwoFragment){
                    ((ReleaseGoodsTwoFragment)fragment).checkImagePermissionAndPick();
                }
                // On the first release fragment, the picture entry calls takePhoto, while on the
                // second it goes through the image permission check and picker.
                if(fragment instanceof ReleaseGoodsOneFragment){
                    ((ReleaseGoodsOneFragment)fragment).takePhoto();
                }
                dismiss();
                break;
            case R.id.tv_video:
                final Fragment fragment2 = ((ReleaseGoodsNewActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if(fragment2 instanceof ReleaseGoodsTwoFragment){
                    ((ReleaseGoodsTwoFragment)fragment2).checkVideoPermissionAndRecord();
                }
                if(fragment2 instanceof ReleaseGoodsOneFragment){
                    ((ReleaseGoodsOneFragment)fragment2).recordVideo();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
