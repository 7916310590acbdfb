package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/** Where a day's timeline comes from: the local database (query*) and the server (load*). */
public interface TimelineDataSource {
    void loadTimeline(boolean timeLineStatus, String deviceId, long oneDayStartTime,
                      long warnMessageStartTime, long oneDayEndTime);

    Observable<List<PushMsg>> queryWarnMessages(String deviceId, long startTime, long endTime);

    void loadWarnMessages(boolean isOneDayTimeLineData, String deviceId, long startTime, long endTime, int count);

    Observable<List<CalreRioInfo>> queryCloudMessages(String deviceId, long startTime, long endTime);

    void release();
}
