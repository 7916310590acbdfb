/*
 * Handles the server's answer to a receipt report for one stored push tag. On success it finds the
 * database row with the same msg_id and received_platform and increments its reported counter. A
 * failure is only logged, and the row stays unchanged. pushUtils is used only for its log tag.
 */
package com.velravik.push.utils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;

import rx.Subscriber;

class ReportPushReceivedSubscriber extends Subscriber<ReportPushReceivedResult> {
    final PushUtilsDef pushUtils;
    final PushMsgTAG pushMsgTag;
    final DbUtils db;

    ReportPushReceivedSubscriber(PushUtilsDef pushUtils, PushMsgTAG pushMsgTag, DbUtils db) {
        this.pushUtils = pushUtils;
        this.pushMsgTag = pushMsgTag;
        this.db = db;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.d(pushUtils.TAG, e.getMessage());
    }

    @Override
    public void onNext(ReportPushReceivedResult reportPushReceivedResult) {
        Log.d(pushUtils.TAG, pushMsgTag.getReceived_platform() + " reportPushReceived success");
        try {
            // Both columns are matched because saveMsg can store one row per receiving platform
            // for the same msg_id. Example: a count of 0 becomes 1 after one success.
            PushMsgTAG selectPushTag = db.findFirst(Selector.from(PushMsgTAG.class).where("msg_id", "=", pushMsgTag.getMsg_id())
                    .and("received_platform", "=", pushMsgTag.getReceived_platform()));
            // A missing row, for example one whose earlier save failed, is skipped silently.
            if (selectPushTag != null) {
                selectPushTag.setReported((selectPushTag.getReported() + 1));
                db.update(selectPushTag);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
