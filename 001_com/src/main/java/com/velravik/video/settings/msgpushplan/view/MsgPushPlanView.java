/*
 * Callbacks the push-plan presenter uses to report each operation's result to the screen. Only the
 * list load passes data back, as a MsgPushPlanDetail.
 */
package com.velravik.video.settings.msgpushplan.view;

import com.velravik.video.settings.msgpushplan.model.MsgPushPlanDetail;

/**
 * Only onError, the onXxxSuccess callbacks and onDelMsgPushPlanFailure are called by
 * MsgPushPlanPresenterImpl.
 */
public interface MsgPushPlanView {

    void onError(String error);

    void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail);

    void onGetMsgPushPlanFailure();

    void onSetMsgPushPlanSuccess();

    void onSetMsgPushPlanFailure();

    void onDelMsgPushPlanSuccess();

    void onDelMsgPushPlanFailure();

    void onMsgPushSwitchSuccess();

    void onMsgPushSwitchFailure();
}
