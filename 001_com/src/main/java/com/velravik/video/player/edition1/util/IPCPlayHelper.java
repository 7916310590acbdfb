/*
 * Implements ILivePlayView with an empty body for every method, so it can be passed wherever that
 * view is expected while it ignores video, capture, record, talk, audio, traffic and watcher
 * updates; it keeps no state and no call has any effect.
 */
package com.velravik.video.player.edition1.util;

import com.velravik.player.listener.MediaState;
import com.velravik.video.player.view.ILivePlayView;

public class IPCPlayHelper implements ILivePlayView {
    @Override
    public void showVideoState(String deviceId, MediaState state) {

    }

    @Override
    public void showCaptureState(MediaState state, String path) {

    }

    @Override
    public void showCaptureSuccess(String path) {

    }

    @Override
    public void showRecordState(MediaState state, String imgUrl, String errCode) {

    }

    @Override
    public void showTalkState(MediaState state) {

    }

    @Override
    public void showAudioState(MediaState state) {

    }

    @Override
    public void updateTrafficData(String speed) {

    }

    @Override
    public void showWatcherCountView(int count, String[] names) {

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
}
