/*
 * Receives media state changes keyed by a UniqueId, with one callback each for video, audio, video
 * recording, talk and capture state.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;

public interface MediaStateListener {

    void onVideoStateChanged(UniqueId players, MediaState state);

    void onAudioStateChanged(UniqueId cloudPlayer, MediaState mediaState);

    void onVideoRecordStateChanged(UniqueId mUniqueId, MediaState state);

    void onTalkStateChanged(UniqueId mUniqueId, MediaState state);

    void onCaptureStateChanged(UniqueId mUniqueId, MediaState state);
}
