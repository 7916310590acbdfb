package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * What the player shows in place of the video: the cover of a message, or the video again.
 */
public abstract class ScreenshotState {

    public static final class Show extends ScreenshotState {
        private final PushMsg pushMsg;

        public Show(PushMsg pushMsg) {
            this.pushMsg = pushMsg;
        }

        public PushMsg getPushMsg() {
            return pushMsg;
        }
    }

    public static final class Hidden extends ScreenshotState {
    }
}
