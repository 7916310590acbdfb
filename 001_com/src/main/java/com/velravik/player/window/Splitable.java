package com.velravik.player.window;

/**
 * Implemented by windows that can split into, or merge back from, several player screens.
 */
public interface Splitable {
    /**
     * 分屏
     */
    void split();

    /**
     * 合并多个播放窗口
     *
     * @param screenCount screen num
     */
    void integrate(int screenCount);
}
