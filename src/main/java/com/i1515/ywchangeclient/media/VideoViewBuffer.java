package com.i1515.ywchangeclient.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.ToastUtils;

/**
 * Plays one goods video, a URL or a local file path given as the extra "videoUrl". A progress
 * bar shows while the video buffers.
 */
public class VideoViewBuffer extends BaseActivity {

    private VideoView videoView;
    private ProgressBar pbBuffer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_view_buffer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = (VideoView) findViewById(R.id.video_view);
        pbBuffer = (ProgressBar) findViewById(R.id.pb_buffer);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.show(this, "视频地址无效");
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pbBuffer.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pbBuffer.setVisibility(View.GONE);
                ToastUtils.show(VideoViewBuffer.this, "视频播放失败");
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
