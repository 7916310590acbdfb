package com.velravik.sdk.push.listener;

import com.velravik.video.jni.DanaPush;

/**
 * Told what the push connection does: started, failed to start, stopped, its checked status, and
 * each message received.
 */
public interface PushListener {
    void onStart();

    void onStartFailure();

    void onStop();

    boolean onCheckStatus(boolean isConnected);

    void onReceive(DanaPush.PushMsgInfo msgInfo);

    /** The account signed in on another phone; the push connection is dropped. */
    void onOtherLogin();
}
