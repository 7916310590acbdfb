/*
 * Plays the video whose URI arrives as the launching intent's data. It shows the video in a
 * full-width view centred in a layout built entirely in code, with a standard media controller
 * attached for play, pause and seeking.
 */
package com.belvilix.localfile.localfile;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class SimpleVideoViewActivity extends Activity {

    private VideoView mVideoView;
    private MediaController mMediaController;//播放控制器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        mVideoView = new VideoView(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(layoutParams);

        layout.addView(mVideoView);
        setContentView(layout);

        // The controller and the view are linked both ways: the view shows the controller when
        // touched, and the controller drives the view's playback.
        mMediaController = new android.widget.MediaController(this); // 实例化控制器
        mVideoView.setMediaController(mMediaController);
        mMediaController.setMediaPlayer(mVideoView);

       Uri data = getIntent().getData();
        mVideoView.setVideoURI(data);
        mVideoView.start();//播放
    }
}
