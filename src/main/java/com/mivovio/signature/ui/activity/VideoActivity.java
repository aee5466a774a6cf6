/*
 * Plays a remote video in a VideoView with system media controls. An optional cover image, loaded
 * by Glide, stays over the player until it reports that it is prepared. A missing video url ends
 * setup after a toast, so the cover stays and nothing plays.
 */
package com.mivovio.signature.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.ToastUtil;

/**
 * Plays the video of the tag_video_url extra. The optional tag_image_url picture covers the
 * player until the video is ready.
 */
public class VideoActivity extends BaseAppActivity {
    private VideoView mVideoView;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.new_activity_video;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("视频播放", true);
        mVideoView = findViewById(R.id.vv_video_play);
        ImageView ivCover = findViewById(R.id.iv_video_cover);

        String imageUrl = getIntent().getStringExtra("tag_image_url");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(ivCover).load(imageUrl).into(ivCover);
        }
        String videoUrl = getIntent().getStringExtra("tag_video_url");
        // On an empty url the controller, listeners and source are never set. onDestroy still
        // calls stopPlayback on the bound view.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showToastShort("视频地址无效");
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        // Playback starts only once the source is prepared. The cover is hidden here, not earlier,
        // so it stays in place while the video buffers.
        mVideoView.setOnPreparedListener(mp -> {
            ivCover.setVisibility(View.GONE);
            mVideoView.start();
        });
        // Returning true keeps the system's own error dialog away.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtil.showToastShort("视频播放失败");
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
