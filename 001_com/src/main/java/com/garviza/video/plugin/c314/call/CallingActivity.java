/*
 * Hosts a device call screen. It is launched with a device id extra and reads it back. It embeds a
 * calling video fragment that plays that device as an online IPC stream, and hands the fragment
 * the status text view that shows the call duration.
 */
package com.garviza.video.plugin.c314.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garviza.video.plugin.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;

public class CallingActivity extends BaseActivity {

    private TextView tvCallStatus;
    private String mDevId;

    private CallingVideoFragment mLiveVideoFragment;


    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, CallingActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindView must run before initView so tvCallStatus is non-null when it is passed on, and
        // initData must run before initView so the fragment receives the id.
        setContentView(R.layout.activity_calling);
        bindView(getWindow().getDecorView());
        initData();
        initView();
    }

    private void initData() {
        mDevId = getIntent().getStringExtra("devId");
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mLiveVideoFragment = CallingVideoFragment.newInstance(mDevId, VideoDataType.ONLINE_IPC);
        fragmentTransaction.replace(R.id.video_main, mLiveVideoFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The commit runs later on the main thread, so the status view is handed over before the
        // fragment's lifecycle starts; state loss is allowed instead of throwing if state was
        // already saved.
        mLiveVideoFragment.setTvCallStatus(tvCallStatus);
    }

    private void bindView(View rootView) {
        tvCallStatus = rootView.findViewById(R.id.call_status);

    }


}
