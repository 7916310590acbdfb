/*
 * Turns Firebase Cloud Messaging callbacks into the SDK's push flow. A refreshed token is reported
 * through PushUtils only when FCM is among the supported platforms. Each data message is parsed
 * into a PushMsg and sent as a local broadcast, with FCM as its platform extra.
 */
package com.firebase.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velravik.push.PushPlatform;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.constant.push.PushChanel;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.GsonImpl;
import com.velravik.sdk.utils.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Without FCM in this list the new token is dropped; otherwise it is reported under the
        // Google channel on the notify pipe.
        List<String> supportePlatform = PushUtils.getSupportedPlatform(this, true);

        if (supportePlatform.contains(PushPlatform.FCM.value())){
            PushUtils.reportPushMetaData(PushChanel.GOOGLE.getChanel(), token, PushPipe.NOTIFY_PIPE);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> params = remoteMessage.getData();

        if (params != null) {
            try {
                LogUtil.d("fb_msg", "message:" + params);
                // A missing or non-numeric msg_type throws here and lands in the catch below, so
                // the message is dropped.
                Integer msgType = Integer.valueOf(params.get("msg_type"));
                // 跳过类型为 2 和 3 的消息
                if (msgType != 2 && msgType != 3) {
                    PushMsg msg = new PushMsg();
                    msg.setPushId(params.get("receiver_id"));
                    msg.setMsgId(params.get("msg_id"));
                    String body = params.get("msg_body");
                    msg.setMsgBody(body);
                    // Gson maps JSON numbers in an untyped Map to Double, which is why alert_type
                    // is cast to Double and then truncated: an alert_type of 5 arrives as 5.0 and
                    // becomes 5.
                    Map<String,Object> bodyMap = GsonImpl.get().toObject(body,Map.class);

                    msg.setMsgType(PushMsgType.getMsgType(((Double)bodyMap.get("alert_type")).intValue()));
                    msg.setAlarmDeviceId((String) bodyMap.get("alert_device_id"));
                    // Both the alarm device id and the device id take the same alert_device_id
                    // value.
                    msg.setDeviceId((String) bodyMap.get("alert_device_id"));
                    msg.setCreateTime(Long.parseLong(params.get("create_time")));

                    Intent msgIntent = new Intent("com.velravik.video.sdk.intent.ACTION_ALARM_MSG");
                    msgIntent.putExtra("push_platform", PushPlatform.FCM);
                    msgIntent.putExtra("extra_msg", msg);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(msgIntent);
                }

            } catch (Exception e) {
                // Any parse or cast failure, such as a missing create_time, only logs; no
                // broadcast is sent for that message.
                LogUtil.d("fb_msg", "message: parse error!");
            }
        }
    }
}
