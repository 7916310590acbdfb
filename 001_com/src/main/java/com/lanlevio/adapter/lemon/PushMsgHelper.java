package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.garviza.push.beans.PushPlatform;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;

import org.json.JSONObject;

/**
 * Handles one push payload as the push platforms deliver it (JSON: msg_type, msg_id,
 * receiver_id, create_time, msg_body with alert_type and alert_device_id) and hands it to the
 * app's PushMsgBroadCastReceiver. msg_type 1 and 3 are not handled, 2 is a system message, any
 * other an alarm. A tapped notification (not fromReceiver) opens the alarm / call / message page;
 * on arrival only calls open their page and system messages refresh the lists.
 */
public class PushMsgHelper {
    private static final String TAG = "PushMsgHelper";
    private static final String RECEIVER = "com.garviza.app.others.PushMsgBroadCastReceiver";

    public static void dealPushMsg(Context context, PushPlatform platform, boolean isPassThrough,
                                   boolean fromReceiver, String content) {
        Log.i(TAG, "dealPushMsg platform=" + platform + " passThrough=" + isPassThrough
                + " fromReceiver=" + fromReceiver + " content=" + content);
        try {
            JSONObject json = new JSONObject(content);
            int msgType = json.optInt("msg_type", -1);
            JSONObject body = json.optJSONObject("msg_body");
            if (msgType == 1 || msgType == 3 || body == null) {
                return;
            }
            Intent intent;
            if (msgType == 2) {
                if (fromReceiver) {
                    intent = new Intent(PushService.ACTION_SYS_MSG_ARRIVED);
                } else {
                    SdkBaseSysMsg sysMsg = new SdkBaseSysMsg();
                    sysMsg.msgId = json.optString("msg_id");
                    sysMsg.createTime = json.optLong("create_time");
                    sysMsg.msgType = SdkSysMsgType.type(body.optInt("alert_type"));
                    intent = new Intent(PushService.ACTION_SYS_MSG).putExtra(PushService.EXTRA_MSG, sysMsg);
                }
            } else {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setPushId(json.optString("receiver_id"));
                pushMsg.setMsgId(json.optString("msg_id"));
                pushMsg.setMsgBody(body.toString());
                pushMsg.setMsgType(PushMsgType.getMsgType(body.optInt("alert_type")));
                pushMsg.setAlarmDeviceId(body.optString("alert_device_id"));
                pushMsg.setDeviceId(body.optString("alert_device_id"));
                pushMsg.setCreateTime(json.optLong("create_time"));
                boolean isCall = pushMsg.getMsgType() == PushMsgType.CALL
                        || pushMsg.getMsgType() == PushMsgType.DOOR_BELL_CALL;
                if (isCall) {
                    intent = new Intent(PushService.ACTION_CALL_MSG);
                } else if (!fromReceiver) {
                    intent = new Intent(PushService.ACTION_ALARM_MSG);
                } else {
                    return;
                }
                intent.putExtra(PushService.EXTRA_MSG, pushMsg);
            }
            intent.setClassName(context, RECEIVER);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "dealPushMsg failed", e);
        }
    }
}
