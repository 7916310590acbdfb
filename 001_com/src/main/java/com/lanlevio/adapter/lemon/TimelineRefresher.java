package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CalreRioInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/** Loads and refreshes one day's timeline of alarm messages and cloud records. */
public interface TimelineRefresher {
    void onRefreshTimeline(boolean isSave2DB, boolean canRequestCloud);

    void addCalreRio(CalreRioInfo info);

    void addWarnMessage(PushMsg msg);

    void setDbEnabled(boolean dbEnabled);

    void refreshTimeline(boolean clearList);
}
