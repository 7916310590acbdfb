/*
 * TimerTask that works through a shared list of push tags, asking DanaPushService to report the
 * head tag on each run, and cancels itself once the list is empty.
 */
package com.velravik.sdk.push;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.xutils.util.DbUtils;

import java.util.List;
import java.util.TimerTask;

class ReportCacheTask extends TimerTask {

    ReportCacheTask(DanaPushService pushService, List pushMsgTags, DbUtils db) {
        this.pushService = pushService;
        this.pushMsgTags = pushMsgTags;
        this.db = db;
    }

    final DanaPushService pushService;
    final List pushMsgTags;
    final DbUtils db;

    @Override public void run() {
        // A failed report leaves the head in the list, so the next run sends the same tag again.
        if (pushMsgTags.size() > 0) {
            pushService.reportPushReceived(pushMsgTags, db);
        } else {
            this.cancel();
            Log.d(DanaPushService.TAG, "cache report completed");
        }
    }
}
