package com.fenravio.libijkplayer.mvvm.mode;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;

/**
 * Redeclares three listener methods unchanged. onVideoStatusChange is still inherited, so
 * implementors provide all four.
 */
public interface PlayStatusCallback extends PlayStatusListener {

    @Override
    void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalkStatus);

    @Override
    void onVideoPlayTypeChange(VideoPlayType videoPlayType);

    @Override
    void onRecorderStatusChange(boolean isRecoring);
}
