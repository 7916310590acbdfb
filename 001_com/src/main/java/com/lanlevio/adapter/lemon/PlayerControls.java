package com.lanlevio.adapter.lemon;

/**
 * 播放工具接口
 */
public interface PlayerControls {
    /**
     * 播放进度
     *
     * @param progress 进度
     */
    void setDuration(long progress);

    /**
     * 调节音量
     *
     * @param volume 音量
     */
    void setVolume(int volume);
}
