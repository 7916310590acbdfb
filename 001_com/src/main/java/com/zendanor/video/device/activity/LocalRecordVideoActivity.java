/*
 * Plays one local recording file for a device. startActivity passes the device id and file path
 * under plain string keys, and onCreate reads them back and places a LocalRecordFragment in
 * fl_fragment with the RECORD data type. The current orientation is tracked in mOrientation, which
 * hides the title bar and sets full screen in landscape and decides what back does.
 */
package com.zendanor.video.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.videotype.LocalRecordFragment;

public class LocalRecordVideoActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView ivBackBtn;
    @BindView(R.id.rl_portrait_title_bar)
    RelativeLayout mRlTitleBar;

    String deviceId;

    String filePath;

    /**
     * Starts as portrait, so a first portrait report changes nothing, while a first landscape
     * report hides the title bar.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    LocalRecordFragment localRecordFragment;

    public static void startActivity(Context context, String deviceId, String filePath) {
        Intent intent = new Intent(context, LocalRecordVideoActivity.class);
        // The keys "filePath" and "deviceId" must match the ones initData reads, or the fragment
        // receives null.
        intent.putExtra("filePath", filePath);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_record_video);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        filePath = getIntent().getStringExtra("filePath");
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is created fresh on each onCreate, and replace removes whatever fragment
        // was already in fl_fragment.
        localRecordFragment = LocalRecordFragment.newInstance(deviceId, VideoDataType.RECORD, filePath);
        fragmentTransaction.replace(R.id.fl_fragment, localRecordFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the window layout reacts here; the configuration is not passed on to
        // localRecordFragment.
        setOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        // In portrait, back closes the screen; in any other tracked orientation it requests a
        // rotation and stays.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void setOrientationChanged(int orientation) {
        // A value that is neither landscape nor portrait, such as 0, leaves the layout untouched
        // but is still stored, so a later back press takes the rotation branch.
        if (orientation != this.mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            this.mOrientation = orientation;

        }
    }
}
