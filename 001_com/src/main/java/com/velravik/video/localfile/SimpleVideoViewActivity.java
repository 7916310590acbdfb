/*
 * Plays the video whose URI arrives as the launching intent's data, in a full-width VideoView
 * centred in a layout built in code. A MediaController gives play, pause and seek controls; the
 * controller and the view are linked both ways before the URI is set and playback starts.
 */
package com.velravik.video.localfile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class SimpleVideoViewActivity extends Activity {
    private VideoView mVideoView;
    private MediaController mMediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建一个RelativeLayout作为根布局
        RelativeLayout mLayout = new RelativeLayout(this);

        //创建一个VideoView，并置于Layout的中央
        mVideoView = new VideoView(this);
        // Full width, with height following the video's measured size, then centred both ways.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(layoutParams);

        mLayout.addView(mVideoView);
        setContentView(mLayout);

        //创建MediaController作为VideoView的控制器
        mMediaController = new MediaController(this);

        //为VideoView设置控制器
        mVideoView.setMediaController(mMediaController);

        //为MediaController设置被控制对象
        mMediaController.setMediaPlayer(mVideoView);

        //为VideoView设置视频文件
        mVideoView.setVideoURI(getIntent().getData());
        // Called straight after setting the URI; VideoView holds the start request until the video
        // is prepared.
        mVideoView.start();
    }
}
