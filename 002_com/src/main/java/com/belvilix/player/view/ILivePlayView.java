/*
 * Declares live playback view callbacks for record, capture, talk, audio and per-device video
 * state as MediaState values, with paths or record time where given, plus showing, hiding and
 * updating traffic text.
 */
package com.belvilix.player.view;

import com.velravik.player.listener.MediaState;
import com.zendanor.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {

    void showRecordState(MediaState recordState,String recordTime,String recordPath);
    void showCaptureState(MediaState catchPictureState,String picturePath);
    void showTalkState(MediaState talkState);
    void showAudioState(MediaState audioState);
    void showVideoState(String deviceId,MediaState videoState);
    void showTrafficView();
    void hideTrafficView();
    void updateTrafficData(String trafficData);

}
