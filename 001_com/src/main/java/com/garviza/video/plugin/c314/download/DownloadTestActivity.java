/*
 * Provides a test screen with a progress label and two buttons whose click handlers are bound by
 * ButterKnife. A tap on the label resets its text to progress 0, and the start button writes a
 * start message into the label. The static starter puts the device id into the intent as the
 * "device_id" extra.
 */
package com.garviza.video.plugin.c314.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.video.base.context.BaseActivity;

/**
 * Describe 测试用的下载的 activity
 */
public class DownloadTestActivity extends BaseActivity {
    @BindView(R.id.tv_progress)
    protected TextView mTvProgress;

    @BindView(R.id.btn_start)
    protected Button mBtnStart;

    @BindView(R.id.btn_show)
    protected Button mBtnShow;

    public static void startActivity(Activity ctx, String deviceId) {
        Intent intent = new Intent(ctx, DownloadTestActivity.class);
        intent.putExtra("device_id", deviceId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_test);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that has just been set.
        ButterKnife.bind(this);


    }

    @OnClick(R.id.tv_progress)
    void onClickTvProgress() {
        mTvProgress.setText("进度 0");
    }

    @OnClick(R.id.btn_start)
    void onClickBtnStart() {
        mTvProgress.setText("开始下载");
    }

    @OnClick(R.id.btn_show)
    void onClickBtnShow() {
    }
}
