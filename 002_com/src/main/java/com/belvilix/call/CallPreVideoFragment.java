package com.belvilix.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvilix.base.context.DoorBellBaseVideoFragment;
import com.belvilix.player.constant.VideoDataType;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

import butterknife.ButterKnife;

/**
 * Live picture of the ringing doorbell shown before the call is answered: video only, no sound and no
 * talk. It plays while shown and stops when paused or closed.
 */
public class CallPreVideoFragment extends DoorBellBaseVideoFragment {
    private static final String TAG = "CallPreVideoFragment";
    private boolean isPause;

    public static CallPreVideoFragment newInstance(String deviceId, VideoDataType type) {
        CallPreVideoFragment fragment = new CallPreVideoFragment();
        fragment.setDeviceId(deviceId);
        fragment.setDeviceType(type);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.doorbell_fragment_call_pre_video, container, false);
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        videoPresenter.prepare();
        videoPresenter.startVideo();
        splayer.integrate(new UniqueId.DeviceId(device_id));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause && videoPresenter != null) {
            isPause = false;
            videoPresenter.startVideo();
            splayer.integrate(new UniqueId.DeviceId(device_id));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (videoPresenter != null) {
            videoPresenter.pause();
            videoPresenter.stopVideo();
        }
    }

    @Override
    public void onDestroyView() {
        if (videoPresenter != null) {
            videoPresenter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void showVideoPlayFailed() {
        Log.d(TAG, "showVideoPlayFailed");
    }

    @Override
    public void showVideoPlayRunning() {
        Log.d(TAG, "showVideoPlayRunning");
    }

    @Override
    public void showRecordVideoPlayEnd() {
    }

    // the preview has no traffic, watcher, capture or gesture controls

    @Override
    public void showWatcherCountView(int watcherCount, String[] watchers) {
    }

    @Override
    public void hideWatcherCountView() {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void updateTrafficData(String traffic) {
    }

    @Override
    public void showCaptureState(MediaState mediaState, String devId) {
    }

    @Override
    public void onDoubleClick() {
    }

    @Override
    public void onSingleClick(String string) {
    }
}
