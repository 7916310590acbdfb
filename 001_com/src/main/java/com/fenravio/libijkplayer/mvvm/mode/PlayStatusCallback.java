package com.fenravio.libijkplayer.mvvm.mode;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;

/**
 * Redeclares three listener methods as no-ops, so implementors need only onVideoStatusChange
 * and override the others they care about.
 */
public interface PlayStatusCallback extends PlayStatusListener {

    @Override
    default void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalkStatus) {
    }

    @Override
    default void onVideoPlayTypeChange(VideoPlayType videoPlayType) {
    }

    @Override
    default void onRecorderStatusChange(boolean isRecoring) {
    }
}
