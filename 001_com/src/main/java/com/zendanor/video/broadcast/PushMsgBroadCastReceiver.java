/*
 * Takes alarm and system message broadcasts that carry a serialized message under extra_msg and
 * hands each one to the shared NotificationManager, which posts it as a notification. After that
 * it sends an INTENT_NEW_MSG broadcast, so other listeners learn that something arrived.
 */
package com.zendanor.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.notifycation.NotificationManager;

/**
 * 向通知中心发送消息
 */

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    /**
     * Action strings the sender must use exactly; any other action skips both notification
     * branches.
     */
    public static final String INTENT_ACTION_ALARM_MSG = "com.fenravio.video.sdk.intent.ACTION_ALARM_MSG_2";
    public static final String INTENT_ACTION_SYS_MSG = "com.fenravio.video.sdk.intent.ACTION_SYS_MSG_2";
    public static final String EXTRA_MSG = "extra_msg";
    /**
     * Action of the follow-up broadcast; it carries no extras, only the fact that a message was
     * handled.
     */
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("dog","PushMsgBroadCastReceiver - onReceive");
        if (intent == null) {
            return;
        }
        if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
            LogUtil.d("dog","PushMsgBroadCastReceiver - INTENT_ACTION_ALARM_MSG");
            // For alarm actions the extra must be a PushMsg, and for system actions an
            // SdkBaseSysMsg; any other type fails the cast.
            PushMsg pushMsg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);
            LogUtil.d("dog","PushMsgBroadCastReceiver - msgId = " + pushMsg.getMsgId());
            NotificationManager.getInstance().notifyAlarmMsg(pushMsg);
        }else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())){
            SdkBaseSysMsg msg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
            NotificationManager.getInstance().notifySysMsg(msg);
        }
        // Runs for every non-null intent, including ones whose action matches neither branch.
        notifyNewMsg(context);
    }

    private void notifyNewMsg(Context context) {
        Intent intent = new Intent();
        intent.setAction(INTENT_NEW_MSG);
        context.sendBroadcast(intent);
    }
}
