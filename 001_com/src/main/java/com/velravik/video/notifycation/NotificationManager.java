/*
 * Turns incoming alarm pushes and system messages into Android notifications, and for door bell
 * and smoke alarms also opens a full-screen lock-screen activity. Callers reach the lazily created
 * singleton and call notifyAlarmMsg or notifySysMsg. Each builds a NotificationCompat
 * notification, chooses a tap target based on whether the user session looks lost, and posts it
 * under a fixed id for its message category. Posting again under the same id replaces the earlier
 * entry, so each category keeps at most one notification in the tray.
 */
package com.velravik.video.notifycation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.model.WarningMessageType;
import com.velravik.video.message.presenter.SystemMessagePresenterImpl;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.doorbell.DoorBellLockScreenActivity;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.sensor.view.SmokeSensorLockScreenActivity;
import com.zendanor.video.util.ActivityStack;

import java.util.EmptyStackException;

/**
 * 通知管理器
 */
public class NotificationManager {
    private static final int NORMAL_PUSH_MSG_ID = 1001;
    private static final int SMOKE_PUSH_MSG_ID = 1002;
    private static final int DOOR_PUSH_MSG_ID = 1003;
    private static final int SYS_SHARE_MSG_ID  = 1004;
    private static final int SYS_PAY_MSG_ID  = 1005;
    /**
     * volatile makes the double-checked locking in getInstance hand out a fully built instance to
     * every thread.
     */
    private static volatile NotificationManager mInstance;

    private NotificationManager() {
    }

    public static NotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (NotificationManager.class) {
                if (mInstance == null)
                    mInstance = new NotificationManager();
            }
        }
        return mInstance;
    }

    public void notifyAlarmMsg(PushMsg msg) {
        showAlarmMsgNotification(msg);
    }

    public void notifySysMsg(SdkBaseSysMsg msg) {
        showSysMsgNotification(msg);
    }

    /**
     * 显示报警类消息通知
     */
    public void showAlarmMsgNotification(PushMsg msg) {
        // Muting is a substring test on the stored string: if it is "d1,d2", a push from d2 is
        // dropped. An empty alarm device id matches any stored string, so such a push is also
        // dropped unless it is a door bell push.
        String closeAlarmDeviceID = GlobalPrefs.getPreferences(VelravikApplication.mContext).getCloseAlarmDeviceId();
        if (closeAlarmDeviceID.contains(msg.getAlarmDeviceId()) && msg.getMsgType() != PushMsgType.DOOR_BELL_PUSH) {
            return;
        }

        LogUtil.e("pushMsg", "pushMsg fwType = " + msg.getMsgType() + "; deviceId = " + msg.getAlarmDeviceId() + "; push_id = " + msg.getMsgId());

        if (msg.getMsgType() == PushMsgType.DOOR_BELL_PUSH) {
            // Drops the push when DoorBellActivity is already on top and was opened with from ==
            // 2000. Any other top activity, or none, lets the push through.
            if(isDoorBellAccept()) return;

            // Door bell pushes post no notification; they only open DoorBellLockScreenActivity
            // with the device and message ids.
            Intent it = new Intent();
            it.putExtra("device_id", msg.getAlarmDeviceId());
            it.putExtra("msg_id", msg.getMsgId());
            it.setClass(VelravikApplication.get(), DoorBellLockScreenActivity.class);
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // clears the task that activity starts in.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            VelravikApplication.get().startActivity(it);
        } else {
            // A smoke alarm opens its lock-screen activity and still falls through to post a
            // normal notification.
            if(msg.getMsgType() == PushMsgType.SMOKE_DETECTOR){
                Intent it = new Intent();
                it.putExtra("device_id", msg.getAlarmDeviceId());
                it.setClass(VelravikApplication.get(), SmokeSensorLockScreenActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                VelravikApplication.get().startActivity(it);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get());
            builder.setAutoCancel(true);
            // rInt is a string resource id, used for the ticker every time and for the title
            // except in the two lock cases.
            int rInt = WarningMessageType.getWarningMessageType(msg).getRInt();
            // 是门锁的开关闭时，直接显示报警信息，其它使用该类型名称
            if (msg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE || msg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
                builder.setContentTitle(WarningMessage.getWarnMsgDesc(msg));
            } else {
                builder.setContentTitle(VelravikApplication.get().getString(rInt));
            }
            // The notification text falls back in order: the cached device alias, then the cached
            // device id, then the likename from DeviceDao, then msg.getDeviceId().
            Device dev = DeviceCache.getInstance().getDevice(msg.getAlarmDeviceId());
            String devLikeName = dev != null ? (dev.getAlias() != null ? dev.getAlias() : dev.getDeviceId())
                    : DeviceDao.getInstance().findDeviceById(msg.getAlarmDeviceId()) != null ? DeviceDao.getInstance().findDeviceById(msg.getAlarmDeviceId()).getLikename()
                    : msg.getDeviceId();
            builder.setContentText(devLikeName);
            builder.setSmallIcon(WarningMessage.getWarnMsgIconId(msg));
            builder.setTicker(VelravikApplication.get().getString(rInt));

            /* 如果App已经被滑动杀死了，直接打开登陆界面 */
            Intent msgIntent = new Intent();
            // Taps go to SplashActivity as a launcher start when the session looks lost, and
            // otherwise to the "velravik.video.pushmsg" action with the device id.
            if (isAppBeKilled()) {
                msgIntent.setAction(Intent.ACTION_MAIN);
                msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                msgIntent.setClass(VelravikApplication.get(), SplashActivity.class);
            } else {
                msgIntent.setAction("velravik.video.pushmsg");
                msgIntent.putExtra("DeviceId", msg.getAlarmDeviceId());
            }
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means a pending intent matching an earlier
            // one (same action, class and categories) has its extras replaced, so an older
            // notification still in the tray opens with the newest DeviceId.
            builder.setContentIntent(PendingIntent.getActivity(VelravikApplication.get(), 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            android.app.NotificationManager nm =
                    (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification nf = builder.build();
            nf.defaults = Notification.DEFAULT_ALL;
            // Smoke uses 1002, door magnetic open or close uses 1003, and all other alarm types
            // share 1001, so a new alarm of the same group replaces the one shown.
            int notifyId = generatePushMsgNotifyId(msg.getMsgType());
            nm.notify(notifyId, nf);
        }
    }

    /**
     * 显示系统消息通知
     */
    public void showSysMsgNotification(SdkBaseSysMsg msg) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get());
        builder.setAutoCancel(true);
        builder.setContentTitle(VelravikApplication.get().getString(R.string.msg_system_type));
        String content = SystemMessagePresenterImpl.messageContent(msg);
        builder.setSmallIcon(R.drawable.velravik_logo);
        builder.setContentText(content);
        builder.setTicker(content);

        // Tap routing matches the alarm case, but without CLEAR_TOP and without any extras.
        Intent msgIntent = new Intent();
        if (isAppBeKilled()) {
            msgIntent.setAction(Intent.ACTION_MAIN);
            msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            msgIntent.setClass(VelravikApplication.get(), SplashActivity.class);
        } else {
            msgIntent.setAction("velravik.video.sysmsg");
        }
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(VelravikApplication.get(), 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        android.app.NotificationManager nm =
                (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification nf = builder.build();
        nf.defaults = Notification.DEFAULT_ALL;
        // Only SdkShareSysMsg and SdkPaySysMsg are posted; any other subtype is built and never
        // shown.
        if(msg instanceof SdkShareSysMsg){
            nm.notify(SYS_SHARE_MSG_ID, nf);
        }else if(msg instanceof SdkPaySysMsg){
            nm.notify(SYS_PAY_MSG_ID, nf);
        }

    }

    /**
     * 取消所有已经显示的系统通知
     */
    public void cancelAllNotifications() {
        android.app.NotificationManager nm =
                (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    private boolean isAppBeKilled() {
        // True only when the in-memory user has an empty account name while the last logged-in
        // user is still marked as logged in.
        return TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) &&
                UserCache.getCache().getLastestLoginUser().isLogin();
    }

    /**
     * Notification ids group alarm types; see where the id is used in showAlarmMsgNotification.
     */
    private int generatePushMsgNotifyId(PushMsgType type) {
        if (type == PushMsgType.SMOKE_DETECTOR)
            return SMOKE_PUSH_MSG_ID;
        else if (type == PushMsgType.DOOR_MAGNETIC_OPEN || type == PushMsgType.DOOR_MAGNETIC_CLOSE)
            return DOOR_PUSH_MSG_ID;
        return NORMAL_PUSH_MSG_ID;
    }

    private boolean isDoorBellAccept() {
        Object curTop;
        try {
            curTop = ActivityStack.getTop();
        } catch (EmptyStackException e) {
            // getTop throws on an empty stack; no activity means the push goes through.
            return false;
        }
        // A null top activity is treated like an empty stack, so the push goes through.
        return curTop != null && curTop.getClass().equals(DoorBellActivity.class) && DoorBellActivity.from == 2000;
    }

}
