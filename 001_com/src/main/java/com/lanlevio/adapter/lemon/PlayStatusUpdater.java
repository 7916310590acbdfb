/*
 * Offers three static updates for voice-talk, recording and play-type status, each taking a
 * PlayStatusCallback listener. Each method body is empty, so a call leaves the listener and all
 * state as they were.
 */
package com.lanlevio.adapter.lemon;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusCallback;

public final class PlayStatusUpdater {
    public static void updateVoiceTalkStatus(PlayStatusCallback listener, PlayStatus.VoiceStatus talkVoiceStatus, PlayStatus.TalkStatus talkLiveStatus, boolean isLivePlaying) {
    }

    public static void updateRecordStatus(PlayStatusCallback listener, boolean z) {
    }

    public static void updatePlayType(PlayStatusCallback listener, VideoPlayType videoPlayType) {
    }
}
