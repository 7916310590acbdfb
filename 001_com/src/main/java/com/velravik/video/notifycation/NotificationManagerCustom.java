/*
 * Builds notification channels and groups for alarm, system and upgrade messages, wakes the screen
 * and dismisses the keyguard, and cancels posted notifications. initNotificationChannel and
 * wakeUpAndUnlock are static and need only a context. The remaining members sit on a lazily
 * created singleton obtained through getInstance. Alarm push handling first drops messages from
 * devices in SettingsStore's closed-alarm set, unless the message is a doorbell push.
 */
package com.velravik.video.notifycation;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.lanlevio.adapter.lemon.PushMessageIds;
import com.lanlevio.adapter.lemon.SettingsStore;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.util.XmSystemUtils;
import com.zendanor.video.base.context.BaseApplication;

/**
 * 推送消息通知：通知通道初始化、唤醒解锁与清除通知
 */

public class NotificationManagerCustom extends PushMessageIds {


    private static final String TAG = "NotificationManagerCustom";

    /**
     * 告警通道id
     */
    private final static String alarmhannel = "alarm_type";
    /**
     * 系统消息通道id
     */
    private final static String systemChannel = "system_type";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static NotificationManagerCustom mInstance;


    /**
     * Maps a push type to a notification id: SMOKE_DETECTOR gives 1002, either door-magnetic type
     * gives 1003, and every other type, including null, gives 1001.
     */
    private int generatePushMsgNotifyId(PushMsgType pushMsgType) {
        int msgId = 1001;
        if (pushMsgType == PushMsgType.SMOKE_DETECTOR) {
            msgId = 1002;
        } else if (pushMsgType == PushMsgType.DOOR_MAGNETIC_OPEN || pushMsgType == PushMsgType.DOOR_MAGNETIC_CLOSE) {
            msgId = 1003;
        }
        return msgId;
    }

    public static NotificationManagerCustom getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (NotificationManagerCustom.class) {
                if (mInstance == null) {
                    mInstance = new NotificationManagerCustom();
                }
            }
        }
        return mInstance;
    }


    /**
     * Private, so instances only come from getInstance.
     */
    private NotificationManagerCustom() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel initChannel(NotificationChannel channel) {
        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.shouldShowLights();
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        return channel;
    }

    /**
     * 初始化通知通道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void initNotificationChannel() {
        NotificationChannel channel;
        NotificationChannelGroup group;
        // Requires API 26 and reads BaseApplication.mContext, so that context must already be set.
        NotificationManager manager = (NotificationManager) BaseApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelGroupId = "alarm_msg";
        String channelGroupName = BaseApplication.mContext.getString(R.string.permission_alarm_push);
        group = new NotificationChannelGroup(channelGroupId, channelGroupName);
        // Each group is created before any channel calls setGroup with its id.
        manager.createNotificationChannelGroup(group);
        //IMPORTANCE_NONE 消息禁用 IMPORTANCE_LOW 消息通知普通 IMPORTANCE_HIGH 消息通知紧急（悬浮）
        channel = new NotificationChannel(alarmhannel,
                BaseApplication.mContext.getString(R.string.msg_alarm_type), NotificationManager.IMPORTANCE_DEFAULT);
        // On devices where XmSystemUtils reports that brand, an extra channel with the fixed id
        // 112549 joins the alarm group beside the regular alarm channel.
        if (XmSystemUtils.isBrandXiaoMi()){//小米的通知在这里收
            NotificationChannel xiaomiChannel = new NotificationChannel("112549","告警消息-小米",NotificationManager.IMPORTANCE_DEFAULT);
            xiaomiChannel.setGroup(channelGroupId);
            manager.createNotificationChannel(initChannel(xiaomiChannel));
        }
        channel.setGroup(channelGroupId);
        manager.createNotificationChannel(initChannel(channel));
        //创建系统消息通知通道
        channel = new NotificationChannel(systemChannel,
                BaseApplication.mContext.getString(R.string.msg_system_type), NotificationManager.IMPORTANCE_DEFAULT);
        channelGroupId = "system_msg";
        channelGroupName = BaseApplication.mContext.getString(R.string.permission_systempush);
        group = new NotificationChannelGroup(channelGroupId, channelGroupName);
        manager.createNotificationChannelGroup(group);
        channel.setGroup(channelGroupId);
        manager.createNotificationChannel(initChannel(channel));

        //创建更新通道
        channel = new NotificationChannel("app_upgrade",
                BaseApplication.mContext.getString(com.garviza.libappad.R.string.update), NotificationManager.IMPORTANCE_DEFAULT);
        channelGroupId = "app_upgrade_msg";
        channelGroupName = BaseApplication.mContext.getString(com.garviza.libappad.R.string.update);
        group = new NotificationChannelGroup(channelGroupId, channelGroupName);
        manager.createNotificationChannelGroup(group);
        channel.setGroup(channelGroupId);
        manager.createNotificationChannel(initChannel(channel));
    }

    private void showAlarmMsgNotification(PushMsg pushMsg) {
        Log.d(TAG,"showAlarmMsgNotification() , msg = " + pushMsg);
        // 如果该设备在 closeAlarmDeviceId 里面，即用户关闭了告警设置，则不发出通知。
        // 门铃的响铃无条件接收。
        boolean closeAlarmAccept = SettingsStore.getInstance(BaseApplication.mContext).getCloseAlarmDeviceId().contains(pushMsg.getAlarmDeviceId());
        if (closeAlarmAccept && pushMsg.getMsgType() != PushMsgType.DOOR_BELL_PUSH) {
            Log.i(TAG, "pushMsg closeAlarmDevice and type != DOOR_BELL_PUSH");
            return;
        }
        Log.i(TAG, "pushMsg type=" + pushMsg.getMsgType() + "\n deviceId = " + pushMsg.getAlarmDeviceId() + "\n push_id = " + pushMsg.getMsgId());
        // Doorbell pushes get here even for closed devices. isDoorBellAccept returns false, so
        // this branch logs nothing.
        if (pushMsg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            if(isDoorBellAccept()) {
                Log.d(TAG, "pushMsg DoorBellAccept");
            }

        }


    }

    private boolean isAppBeKilled() {
        // True when the cached current user has an empty account name while the latest login
        // record is still marked as logged in.
        return TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) && UserCache.getCache().getLastestLoginUser().isLogin();
    }

    private boolean isDoorBellAccept() {

        return false;
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void wakeUpAndUnlock(Context context) {
        //电源管理器
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only a non-interactive device gets the wake lock; ACQUIRE_CAUSES_WAKEUP with
        // SCREEN_BRIGHT_WAKE_LOCK turns the screen on.
        if (!pm.isInteractive()) {
            try {
                //点亮屏幕
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                // acquire(1000) sets a one-second timeout and the lock is released straight away,
                // since acquiring it is what wakes the screen. Any failure is only logged.
                wl.acquire(1000);
                wl.release();
            } catch (Exception e) {
                Log.i(TAG, "wakeUpAndUnlock wake lock failed: " + e);
            }
        }

        // Runs whether or not the screen was just woken. Calling reenableKeyguard and then
        // disableKeyguard on the same lock, tagged unLock, leaves the keyguard dismissed through
        // it.
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        @SuppressLint("InvalidWakeLockTag") KeyguardManager.KeyguardLock kl1 = km.newKeyguardLock("unLock");
        kl1.reenableKeyguard();
        kl1.disableKeyguard();

    }


    /**
     * 删除所有已经存在的通知
     */
    public void cancelAllNotifications() {
        // Uses HQApplication.get() rather than BaseApplication.mContext; cancelAll removes every
        // notification this app has posted.
        Context context = HQApplication.get();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }




}
