/*
 * Playback event listener: uid-tagged position and seek updates in milliseconds, readiness,
 * natural completion, and failure text.
 */
package com.lanlevio.adapter.lemon;

/**
 * 封装播放相关操作
 */
public interface PlaybackCallback2 {
    /** 当前进度 = position毫秒 */
    void onPosition(String uid, int positionMs);
    /** 播放器已准备好 */
    void onPrepared();
    /** 自然播放完成 */
    void onCompleted();
    /** 播放失败 */
    void onFailure(String error);

    void onSeek(String uid, int positionMs);
}
