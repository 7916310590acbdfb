/*
 * Contract implemented by RefreshTimelineService: it pages alarm messages from the server, reads
 * alarms and cloud records for a range from the local database as Observables, loads both from the
 * server together, and cancels pending work with release.
 */
package com.garviza.video.plugin.c314.main;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.common.bean.CalreRioInfo;

import java.util.List;

import rx.Observable;

public interface IRefreshTimelineApi {

    //刷新Warn时间线
    void refreshWarnMessageTimeline(String deviceId, long startTime, long endTime, int requestNum);

    //加载警告消息
    Observable<List<PushMsg>> loadWarnMessagesFromDatabase(String deviceId, long startTime, long endTime);

    //加载云记录的消息
    Observable<List<CalreRioInfo>> loadCloudMessageFromDatabase(String deviceId, long startTime, long endTime);


    void loadWarnMessagesAndCloudMessagesFromServer(String deviceId, long startTime, long endTime);

    void release();
}
