/*
 * Connects Firebase Cloud Messaging to the PushDog watcher by turning registration tokens and data
 * messages into intents passed to PushDog.staticWatcher. Tokens are forwarded only while UserCache
 * has a current user. Tokens arriving through onNewToken are also dropped unless the PushUtils
 * implementation lists FCM as a supported platform, so PushUtils.init must have run first. In data
 * messages, msg_type 2 and 3 are only logged. Every other type is parsed into a PushMsg and sent
 * as an alarm-message intent.
 */
package com.velravik.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.GsonImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class FirebaseMessageService extends FirebaseMessagingService {
    private static final String TAG = FirebaseMessageService.class.getSimpleName();

    /**
     * Requests the current token asynchronously. The user check happens when the task completes,
     * not when it is requested. Unlike onNewToken, this path does not consult the
     * supported-platform list, and it forwards a null context.
     */
    public static void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e(TAG, "getToken task failed." + task);
                    return;
                }
                String token = task.getResult();
                Log.d(TAG, "token:" + token + ",UserCache.getCache().getCurrentUser()");
                if (UserCache.getCache().getCurrentUser() != null) {
                    onGetToken(token, null);
                }
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken=" + token);
        if (UserCache.getCache().getCurrentUser() == null) {
            Log.w(TAG, "onNewToken No user logged in, new token ignored.");
            return;
        }
        // PushUtils.get() returns whatever instance init stored, so calling it before init fails
        // here.
        List<PushPlatform> platformList = PushUtils.get().getSupportedPlatform(this, true);
        if (platformList.contains(PushPlatform.FCM)) {
            onGetToken(token, getApplicationContext());
        }
    }

    private static void onGetToken(String token, Context context) {
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.FCM);
        intent.putExtra("token", token);
        // The METHOD_ON_TOKEN marker and the token extra let the watcher tell a token update from
        // a pushed message, since both arrive through the same onReceive.
        intent.putExtra("method", "METHOD_ON_TOKEN");
        PushDog.staticWatcher.onReceive(intent);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived=" + remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        if (data == null) {
            Log.e(TAG, "onMessageReceived data is null");
            return;
        }
        try {
            Log.d("fb_msg", "message:" + data);
            String msg_type = data.get("msg_type");
            // Integer.valueOf throws NumberFormatException when msg_type is missing or not
            // numeric. The catch below then drops the whole message.
            Integer type = Integer.valueOf(msg_type);

            switch (type) {
                //不需要传送的msg
                case 2:
                case 3:
                    Log.d(TAG, "onMessageReceived msg_type=" + type);
                    break;

                default:
                    PushMsg msg = new PushMsg();
                    msg.setPushId(data.get("receiver_id"));
                    msg.setMsgId(data.get("msg_id"));

                    String body = data.get("msg_body");
                    msg.setMsgBody(body);

                    // msg_body must be a JSON object. The Double cast on the next line expects
                    // numbers to come back as doubles, so an alert_type of 3 arrives as 3.0 and
                    // intValue yields 3. A missing key or a different type throws and is caught
                    // below.
                    Map<String, Object> alertBody = GsonImpl.get().toObject(body, Map.class);
                    int alert_type = ((Double) alertBody.get("alert_type")).intValue();
                    msg.setMsgType(PushMsgType.getMsgType(alert_type));
                    msg.setAlarmDeviceId((String) alertBody.get("alert_device_id"));
                    // The same alert_device_id value fills both the alarm device and the device
                    // fields.
                    msg.setDeviceId((String) alertBody.get("alert_device_id"));
                    msg.setCreateTime(Long.parseLong(data.get("create_time")));

                    Intent intent = new Intent("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG");
                    intent.putExtra("push_platform", PushPlatform.FCM);
                    intent.putExtra("extra_msg", msg);
                    PushDog.staticWatcher.onReceive(intent);
            }
        } catch (Exception e) {
            Log.d("fb_msg", "message: parse error!");
        }
    }

}
