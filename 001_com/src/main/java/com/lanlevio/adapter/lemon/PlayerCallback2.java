/*
 * Callback interface for timed events, text events, push messages and completion. The type
 * constants are distinct bit flags (1 and 2), so they can be OR-ed together.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PlayerCallback2 {
    @Retention(RetentionPolicy.SOURCE)  // 编译期级别
    @interface SourceRetained { }

    int TYPE_PRIMARY = 1;

    int TYPE_SECONDARY = 1 << 1;
    void onTimedEvent(long pts, int channelId, int barcodeType);

    void onTextEvent(String msg, int eventCallback);

    @Deprecated
    void onPushMessage(PushMsgType pushMsgType);
    void onComplete3();
}
