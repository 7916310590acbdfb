/*
 * Posts Android notifications for alarm pushes and system messages through one lazily created
 * instance. For alarms, the title and icon come from the push's warning type. The notification id
 * is chosen by push type, so a new alarm replaces the one in its group, while smoke and door
 * alarms keep their own slots. System messages use a fixed icon and one id per subtype. The tap
 * intent depends on isAppBeKilled, which returns false, so the live-app branch is the one taken.
 */
package com.zendanor.video.notifycation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.GaltaNoActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.message.model.WarningMessage;
import com.velravik.video.message.model.WarningMessageType;

public class NotificationManager {
    /**
     * Posting again with one of these ids replaces the notification already shown under it.
     */
    private static final int NORMAL_PUSH_MSG_ID = 1001;
    private static final int SMOKE_PUSH_MSG_ID = 1002;
    private static final int DOOR_PUSH_MSG_ID = 1003;
    private static final int SYS_SHARE_MSG_ID = 1004;
    private static final int SYS_PAY_MSG_ID = 1005;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationManager mInstance;

    private NotificationManager() {
    }

    public static NotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (NotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new NotificationManager();
                }
            }
        }
        return mInstance;
    }

    public void notifyAlarmMsg(PushMsg pushMsg) {
        showAlarmMsgNotification(pushMsg);
    }

    public void notifySysMsg(SdkBaseSysMsg sysMsg) {
        showSysMsgNotification(sysMsg);
    }

    public void showAlarmMsgNotification(PushMsg pushMsg) {
        LogUtil.e("pushMsg", "pushMsg fwType = " + pushMsg.getMsgType() + "; deviceId = " + pushMsg.getAlarmDeviceId() + "; push_id = " + pushMsg.getMsgId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get());
        builder.setAutoCancel(true); // 点击后自动取消

        WarningMessageType warningMessageType = WarningMessageType.getWarningMessageType(pushMsg);
        int titleResId = warningMessageType.getRInt();
        //锁状态变化和添加用户的消息用消息描述作标题
        if (pushMsg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE || pushMsg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
            builder.setContentTitle(WarningMessage.getWarnMsgDesc(pushMsg));
        } else {
            builder.setContentTitle(VelravikApplication.get().getString(titleResId));
        }
        DeviceCache.getInstance().getDevice(pushMsg.getAlarmDeviceId());
        builder.setSmallIcon(WarningMessage.getWarnMsgIconId(pushMsg));
        // The ticker always uses the type's string, even for lock messages whose title is the
        // description.
        builder.setTicker(VelravikApplication.get().getString(titleResId));


        Intent intent = new Intent();
        // A killed app gets a plain launcher intent. A live app opens GaltaNoActivity with
        // the alarm's device id.
        if (isAppBeKilled()) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            LogUtil.e("pushMsg", "app is killed");
        } else {
            LogUtil.e("dog", "app is alive");
            intent.setClass(VelravikApplication.mContext, GaltaNoActivity.class);
            intent.setAction("pushMsg");
            intent.putExtra("DeviceId", pushMsg.getAlarmDeviceId());
        }

        // NEW_TASK is required to start an activity from the application context. CLEAR_TOP reuses
        // an open GaltaNoActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Each alarm notification id uses its own request code, so FLAG_UPDATE_CURRENT only
        // updates the DeviceId extra of the notification that the new alarm replaces.
        PendingIntent pendingIntent = PendingIntent.getActivity(VelravikApplication.get(), generatePushMsgNotifyId(pushMsg.getMsgType()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        android.app.NotificationManager manager = (android.app.NotificationManager)
                VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Set after build(), so sound, vibration and lights come from the system defaults.
        notification.defaults = Notification.DEFAULT_ALL;
        // Must match the request code above. For example, DOOR_MAGNETIC_CLOSE after
        // DOOR_MAGNETIC_OPEN both map to 1003, so the later one replaces the earlier.
        manager.notify(generatePushMsgNotifyId(pushMsg.getMsgType()), notification);
        LogUtil.e("pushMsg", "notify");
    }

    public void showSysMsgNotification(SdkBaseSysMsg sysMsg) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get());
        builder.setAutoCancel(true); // 点击后自动取消
        builder.setSmallIcon(R.drawable.ic_move_alarm);
        // A single space fills the text and ticker; no title is set for system messages.
        builder.setContentText(" ");
        builder.setTicker(" ");

        Intent intent = new Intent();
        if (isAppBeKilled()) {
            intent.setAction(Intent.ACTION_MAIN);
        } else {
            // An implicit intent with no class, resolved by whichever activity declares this
            // action.
            intent.setAction("velravik.video.sysmsg");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both system subtypes share request code 0 and an identical intent, so they share one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(VelravikApplication.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        android.app.NotificationManager manager = (android.app.NotificationManager)
                VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_ALL;
        // Only share and pay subtypes are posted; any other SdkBaseSysMsg builds a notification
        // that is not shown.
        if (sysMsg instanceof SdkShareSysMsg) {
            manager.notify(SYS_SHARE_MSG_ID, notification);
        } else if (sysMsg instanceof SdkPaySysMsg) {
            manager.notify(SYS_PAY_MSG_ID, notification);
        }
    }

    public void cancelAllNotifications() {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager)
                VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not just the ids defined here.
        notificationManager.cancelAll();
    }

    /**
     * Example: SMOKE_DETECTOR gives 1002, either door magnetic type gives 1003, and any other
     * type, such as LOCK_STATE_CHANGE, gives 1001.
     */
    private int generatePushMsgNotifyId(PushMsgType pushMsgType) {
        if (pushMsgType == PushMsgType.SMOKE_DETECTOR)
            return SMOKE_PUSH_MSG_ID;

        if (pushMsgType == PushMsgType.DOOR_MAGNETIC_OPEN
                || pushMsgType == PushMsgType.DOOR_MAGNETIC_CLOSE)
            return DOOR_PUSH_MSG_ID;

        return NORMAL_PUSH_MSG_ID;
    }

    /**
     * true 表示 完全杀死
     */
    private boolean isAppBeKilled() {
        return false;
    }
}
