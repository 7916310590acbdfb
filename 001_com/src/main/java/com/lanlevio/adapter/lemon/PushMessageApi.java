/*
 * Declares operations on device push messages, keyed by device id and in several cases a channel
 * id, with times passed as long values and counts as int. Only subscribeMessages returns a value,
 * an RxJava Disposable the caller can dispose of to end that subscription.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v3.PushMsg;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public interface PushMessageApi {
    void loadMessages(String deviceId, int channelId, long endTime, int count);

    Disposable subscribeMessages(String deviceId, int channelId, long startTime, long endTime);

    void clearMessagesBefore(long cleanTime);

    void checkCloudInfo(String deviceId, int channelId, long startTime);

    void onPushMessages(String deviceId, List<PushMsg> list, LocalMessageStore localMessageStore);

    void loadWarningMessage(String deviceId, int channelId, long startTime, int count);

    boolean hasMoreMessages();

    void setDevMsgRead(String deviceId, long timestamp);
}
