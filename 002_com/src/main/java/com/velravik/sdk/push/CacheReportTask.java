/*
 * Timer task that drains a shared list of pending push tags: each run asks DanaPushService to
 * report the list, which removes the head on success, and the first run that finds the list empty
 * cancels the task.
 */
package com.velravik.sdk.push;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.xutils.util.DbUtils;

import java.util.List;
import java.util.TimerTask;

class CacheReportTask extends TimerTask {
    final DanaPushService service;
    final List pushMsgTAGs;
    final DbUtils db;
    CacheReportTask(DanaPushService service, List list, DbUtils db) {
        this.service = service;
        this.pushMsgTAGs = list;
        this.db = db;
    }

    @Override
    public void run() {
        if (pushMsgTAGs.size() > 0) {
            service.reportPushReceived(pushMsgTAGs, db);
        } else {
            cancel();
            Log.d("dog", "cache report completed");
        }
    }
}
