/*
 * Contract for the live-play screen. VideoPresenter calls the video, audio, talk, record and
 * capture state methods on the main thread, passing record time already formatted as hh:mm:ss; the
 * traffic and watcher methods show or hide those overlays.
 */
package com.velravik.video.player.view;

import com.velravik.player.listener.MediaState;
import com.velravik.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {
    void showVideoState(String videoId, MediaState state);

    void showAudioState(MediaState state);

    void showTalkState(MediaState state);

    /**
     * 返回录制状态/时间/录像文件路径
     * @param state
     * @param t
     * @param filepath
     */
    void showRecordState(MediaState state , String t, String filepath);

    /**
     * 返回截图状态/截图路径
     * @param state
     * @param filepath
     */
    void showCaptureState(MediaState state,String filepath);

    void updateTrafficData(String trafficStr);

    void showCaptureSuccess(String path);

    void showWatcherCountView(int onLookerCount, String[] name);


    void showTrafficView();


    void hideTrafficView();

    void hideWatcherCountView();



}
