/*
 * Routes push-message broadcasts to screens. Alarm messages open the alarm detail page, or the
 * device page for doorbell low battery. Call messages open the call screen, system messages open
 * the message list, and activity messages open a URL or the message list. Message-arrived notices
 * become EventBus posts. Each goto method looks up the message's alarm device id in DeviceCache
 * and returns silently when the device is absent, then asks IpcJumpHelper for an intent, with
 * AppConfig as the fallback on the alarm and call routes.
 */
package com.garviza.app.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.VelravikApplication;

import com.garviza.app.ui.message.SysAndActivityMessageActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.AppConfig;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.utils.device.DeviceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收具体推送消息内容的广播，并跳转到对应页面。
 */
public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    public static final String TAG = "PushMsgBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + "PushMsgBroadCastReceiver@" + Integer.toHexString(hashCode()) + " intent:" + intent);
        if (intent == null)
            return;

        if ("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG".equals(intent.getAction())) {
            // 处理安防告警消息
            PushMsg msg = (PushMsg) intent.getSerializableExtra("extra_msg");
            Log.d(TAG, "INTENT_ACTION_ALARM_MSG msg:" + msg);
            if (msg.getMsgType() == PushMsgType.DOORBELL_LOW_BATTERY) {
                gotoMainActivity(context, msg);
            } else {
                // The message id is copied into the push id on a clone, and the clone is stored on
                // the application, while gotoAlarmActivity still receives the original msg.
                PushMsg pushMsg = msg.clone();
                pushMsg.setPushId(msg.getMsgId());
                VelravikApplication.get().setPushMessage(pushMsg);
                gotoAlarmActivity(context, msg);
            }
        } else if ("com.fenravio.video.sdk.intent.ACTION_CALL_MSG".equals(intent.getAction())) {
            PushMsg msg = (PushMsg) intent.getSerializableExtra("extra_msg");
            if (msg != null) {
                Device device = DeviceCache.getInstance().getDevice(msg.getAlarmDeviceId());
                // APZ36和APX39设备来电超过30s后，进入告警详情页
                if (DeviceHelper.isAPZ36OrAPX39(device) && (System.currentTimeMillis() - msg.getCreateTime()) > 30 * 1000) {
                    gotoAlarmActivity(context, msg);
                } else {
                    gotoCallActivity(context, msg);
                }
            } else {
                // A call broadcast without a message only logs and opens nothing.
                Log.e(TAG, "onReceive msg is null!!!! impossible!!");
            }
        } else if ("com.fenravio.video.sdk.intent.ACTION_SYS_MSG".equals(intent.getAction())) {
            SdkBaseSysMsg sysmsg = (SdkBaseSysMsg) intent.getSerializableExtra("extra_msg");
            Log.d(TAG, "INTENT_ACTION_SYS_MSG msg:" + sysmsg);
            Intent i = new Intent(context, SysAndActivityMessageActivity.class);
            // NEW_TASK is required because a receiver context is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if ("com.fenravio.video.sdk.intent.ACTION_ACT_MSG".equals(intent.getAction())) {
            String activityUrl = intent.getStringExtra("activity_url");
            String msgId = intent.getStringExtra("msg_id");
            boolean statisticsReport = intent.getBooleanExtra("statistics_report", false);
            Log.d(TAG, "ACTION_ACT_MSG activity_url:" + activityUrl);
            if (!TextUtils.isEmpty(activityUrl)) {
                // A non-empty URL goes to AdUtils2 with this receiver's name as the source tag,
                // and a null or empty URL falls back to the message list.
                AdUtils2.jumpToAdAction(context, activityUrl, 2, 60 * 1000, "", "PushMsgBroadCastReceiver");
            } else {
                Intent i = new Intent(context, SysAndActivityMessageActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            // The click is reported only when the sender set statistics_report, and msg_id is
            // passed even if the extra was absent and therefore null.
            if (statisticsReport) {
                UMManager.getInstance()
                        .reportCommonEvent(context, "app_advertise_push_click")
                        .addSubField("msg_id", msgId)
                        .apply();
            }
        } else if ("com.fenravio.video.sdk.intent.ACTION_SYS_MSG_ARRIVED".equals(intent.getAction())) {
            String deleteDeviceId = intent.getStringExtra("deleteDeviceId");
            Log.d(TAG, "ACTION_SYS_MSG_ARRIVED deleteDeviceId:" + deleteDeviceId);
            // With no device id, the receiver's tag is posted under one event code; a non-empty id
            // is posted as the payload under a second code, so subscribers can tell the two cases
            // apart.
            if (TextUtils.isEmpty(deleteDeviceId)) {
                EventBus.getDefault().post(new EventBusInfo<String>(700004, TAG));
            } else {
                EventBus.getDefault().post(new EventBusInfo<String>(700005, deleteDeviceId));
            }
        }
    }

    /**
     * 跳转至告警详情页。
     */
    public final void gotoAlarmActivity(Context context, PushMsg msg) {
        // Does nothing when the device is not in DeviceCache. A null intent from IpcJumpHelper
        // falls back to AppConfig.
        final String deviceId = msg.getAlarmDeviceId();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.d(TAG, "test for call func --> 应用层找不到对应设备，无法 gotoAlarmActivity。 " + " deviceID = " + deviceId);
            return;
        }
        Intent intent = IpcJumpHelper.getIntentByType(context, ProductType.ALL, device, 2, null, msg.getMsgId());
        if (intent != null) {
            context.startActivity(intent);
        } else {
            AppConfig.getInstance().toAlarmActivity(context, msg);
        }
    }

    /**
     * Opens the call screen only when both a cached device and a user are found, and each missing
     * piece ends the method early.
     */
    public final void gotoCallActivity(Context context, PushMsg msg) {
        Log.d(TAG, "gotoCallActivity --> 应用层接收到了 IPC/门铃 呼叫事件 msg = " + msg);

        final String deviceId = msg.getAlarmDeviceId();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.d(TAG, "test for call func --> 应用层找不到对应设备，无法启动VoipCallActivity。 " + " deviceID = " + deviceId);
            return;
        }
        Log.d(TAG, "showAlarmMsgNotification " + device);
        // Falls back to the latest-login user when no current user is cached; with neither, a long
        // toast on the application context reports the error and no call screen opens.
        User user = UserCache.getCache().getCurrentUser();
        if (user == null) {
            user = UserCache.getCache().getLastestLoginUser();
        }
        if (user == null) {
            Log.e(TAG, "startPluginVoipCallActivity no logged in user ");
            Toast.makeText(VelravikApplication.get(), "error:no user info", Toast.LENGTH_LONG).show();
            return;
        }
        // A null call intent hands the device and message id to AppConfig instead.
        Intent intent = IpcJumpHelper.getCallIntent(context, ProductType.ALL, device);
        if (intent != null) {
            Log.d(TAG, "gotoCallActivity --> IJKVoipActivity ");
            context.startActivity(intent);
        } else {
            Log.d(TAG, "gotoCallActivity --> old ");
            AppConfig.getInstance().toCallActivity(context, device, msg.getMsgId());
        }
    }

    /**
     * Unlike the alarm and call routes, this one has no AppConfig fallback, so a null intent from
     * IpcJumpHelper means nothing opens.
     */
    public final void gotoMainActivity(Context context, PushMsg msg) {
        Log.d(TAG, "gotoMainActivity --> 应用层接收到了 IPC/门铃 低电量告警事件 msg = " + msg);
        final String deviceId = msg.getAlarmDeviceId();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.d(TAG, "test for call func --> 应用层找不到对应设备，无法 gotoAlarmActivity。 " + " deviceID = " + deviceId);
            return;
        }
        Intent intent = IpcJumpHelper.getIntentByType(context, ProductType.ALL, device, 0, null, null);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
