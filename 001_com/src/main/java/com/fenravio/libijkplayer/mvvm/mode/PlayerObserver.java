/*
 * Callbacks beyond PlayStatusListener: video state, voice, talk and mute state delivered together
 * in one call, recording on or off, and the video play type.
 */
package com.fenravio.libijkplayer.mvvm.mode;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;

public interface PlayerObserver extends PlayStatusListener {
    void onVideoStatusChange(PlayStatus.VideoStatus videoStatus);
    void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isMute);
    void onRecorderStatusChange(boolean isRecording);
    void onVideoPlayTypeChange(VideoPlayType videoPlayType);
}
