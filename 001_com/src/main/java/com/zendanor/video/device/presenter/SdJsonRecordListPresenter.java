/*
 * Contract for fetching SD-card record lists by timestamp, count and type, looking records up by
 * push message type, formatting the card and unsubscribing.
 */
package com.zendanor.video.device.presenter;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SdJsonRecordListPresenter {

    @Retention(RetentionPolicy.SOURCE)
    @interface FetchType {
    }

    int FETCH_TYPE_AFTER_TIMESTAMP = 1;
    int FETCH_TYPE_BEFORE_TIMESTAMP = 2;

    void getRecordList(@FetchType long timestamp, int numbers, int type);

    void getByTag(PushMsgType pushMsgType);

    void formatSdCard(String deviceId, int channel);

    void unsubscribe();
}
