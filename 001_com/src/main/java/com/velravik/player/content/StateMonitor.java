/*
 * Lazily created singleton that uses double-checked locking on the class object. It holds no state
 * beyond the instance itself and a package-private enum naming live video, audio and talkback.
 */
package com.velravik.player.content;

/**
 * 视频状态监听类
 */
public class StateMonitor {

    private static StateMonitor mMonitor;

    private StateMonitor() {
    }

    public static StateMonitor getInstance() {
        if (mMonitor == null) {
            synchronized (StateMonitor.class) {
                if (mMonitor == null) {
                    mMonitor = new StateMonitor();
                }
            }
        }
        return mMonitor;
    }

    enum Type {LIVE_VIDEO, LIVE_AUDIO, LIVE_TALKBACK}
}
