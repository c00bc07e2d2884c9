/*
 * Plays one video whose path, name, head and media_type come from the intent extras. initView
 * finds the views and hooks up the back button. loadData fills in the name and head, adds seek
 * controls only for an on-demand video, and registers the prepared and error listeners. It sets
 * the path last, so both listeners are in place before loading starts. Playback begins in
 * onPrepared, pauses in onPause and is released in onDestroy.
 */
package com.pelrefen.adclub.live.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.utils.HouToast;

/**
 * 视频播放: plays the video at videoPath with the platform's VideoView, under the teacher's cover
 * (head) and name. An on-demand video (media_type "videoondemand") gets the seek controls; the
 * platform player picks its own decoder, so decode_type is not read.
 */
public class NEVideoPlayerActivity extends BaseActivity {

    private TextView backBtn;
    private TextView nameTv;
    private ImageView headIv;
    private VideoView videoView;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ne_video_player;
    }

    @Override
    public void initView() {
        backBtn = (TextView) findViewById(R.id.video_player_back_btn);
        nameTv = (TextView) findViewById(R.id.video_player_name);
        headIv = (ImageView) findViewById(R.id.video_player_head);
        videoView = (VideoView) findViewById(R.id.video_player_view);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        nameTv.setText(intent.getStringExtra("name"));
        Glide.with(this).load(intent.getStringExtra("head")).placeholder(R.drawable.live_default_icon).into(headIv);

        // The constant is compared first, so a missing media_type gives false and the video simply
        // gets no controls.
        if ("videoondemand".equals(intent.getStringExtra("media_type"))) {
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the player is ready, so it never starts on a source
                // that is not loaded.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                HouToast.showLongToast(mContext, getInfo(R.string.video_play_fail));
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and only this toast appears.
                return true;
            }
        });
        // Set after both listeners, so neither the ready event nor an error on this source can be
        // missed.
        videoView.setVideoPath(intent.getStringExtra("videoPath"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before super finishes tearing the activity down.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_player_back_btn:
                finish();
                break;
        }
    }
}
