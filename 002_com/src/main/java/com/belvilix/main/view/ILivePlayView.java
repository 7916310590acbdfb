/*
 * Declares the live-play view: showing or hiding the watcher-count and traffic views, pushing
 * traffic text, and reporting media states for talk, video, audio, recording and capture. Record
 * and capture callbacks carry a device id, and recording also carries a path.
 */
package com.belvilix.main.view;

import com.velravik.player.listener.MediaState;
import com.zendanor.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {
    void showWatcherCountView(int watcherCount,String[] watchers);
    void hideWatcherCountView();
    void showTrafficView();
    void hideTrafficView();
    void updateTrafficData(String traffic);
    void showTalkState(MediaState state);
    void showVideoState(String description, MediaState mediaState);
    void showAudioState(MediaState mediaState);
    void showRecordState(MediaState mediaState,String path, String devId);
    void showCaptureState(MediaState mediaState, String devId);
    void showCaptureSuccess(String devId);

}
