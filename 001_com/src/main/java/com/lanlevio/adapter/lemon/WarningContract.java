package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Loads, pages and deletes a device's alarm messages for the WarningView.
 */
public interface WarningContract {
    void loadWarningMessage(String deviceId, int channel, long tsEnd, int limit);

    /**
     * The caller disposes the result to stop delivery to the view.
     */
    Disposable subscribeMessages(String deviceId, int channel, long startTime, long endTime);

    /**
     * Deletes messages from the cloud and from messageDB.
     */
    void onPushMessages(String deviceId, List<PushMsg> messages, LocalMessageStore messageDB);

    void clearMessagesBefore(long startTime);

    void checkCloudInfo(String deviceId, int msgType, long tsEnd);

    boolean hasMoreMessages();

    void loadMessages(String deviceId, int msgType, long tsEnd, int size);

    void setDevMsgRead(String deviceId, long msgTime);
}
