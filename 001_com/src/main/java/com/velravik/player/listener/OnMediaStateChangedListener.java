package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;

/**
 * 视频被监听播放状态
 */
public interface OnMediaStateChangedListener {

    /**
     * video state changed
     *
     * @param id    uniqueId
     * @param state state
     */
    void onVideoStateChanged(UniqueId id, MediaState state);

    /**
     * audio state changed
     *
     * @param id    uniqueId
     * @param state state
     */
    void onAudioStateChanged(UniqueId id, MediaState state);

    /**
     * capture state changed
     *
     * @param id    uniqueId
     * @param state state
     */
    void onCaptureStateChanged(UniqueId id, MediaState state);

    /**
     * video record state changed
     *
     * @param id    uniqueId
     * @param state state
     */
    void onVideoRecordStateChanged(UniqueId id, MediaState state);

    /**
     * talk state changed
     *
     * @param id    uniqueId
     * @param state state
     */
    void onTalkStateChanged(UniqueId id, MediaState state);
}
