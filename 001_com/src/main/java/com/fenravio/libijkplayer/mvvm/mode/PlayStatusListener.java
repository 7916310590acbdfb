/*
 * Callbacks PlayStatus makes when play type, video, voice or talk status, or recording differ from
 * its last notification.
 */
package com.fenravio.libijkplayer.mvvm.mode;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;

public interface PlayStatusListener {
    void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalk);
    void onVideoPlayTypeChange(VideoPlayType videoPlayType);
    void onVideoStatusChange(PlayStatus.VideoStatus videoStatus);
    void onRecorderStatusChange(boolean isRecoring);
}
