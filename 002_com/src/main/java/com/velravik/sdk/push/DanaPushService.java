/*
 * Service that hosts the push engine: it registers itself as DanaPushManager's push listener and
 * as a DNS result callback, keeps the engine running, and turns incoming native push messages into
 * broadcasts inside the host app. onCreate prepares the manager and sets a twenty-minute repeating
 * wakeup alarm that starts this service again. Each onStartCommand, from a caller or the alarm,
 * runs startPushService, which restarts an engine that fails its status check or starts one that
 * is not running. Engine callbacks reset or use a shared retry counter, and a DNS result that
 * carries a video policy leads into the same start path.
 */
package com.velravik.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.video.jni.DanaPush;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class DanaPushService extends Service implements PushListener, DnsManager.DnsResultCallback {
    private DanaPushManager mDanaPushManager;
    private DanaPermission mDanaPermission;

    /**
     * Twenty minutes in milliseconds; first delay and repeat period of the health-check alarm.
     */
    private static final long INTERVAL = 20 * 60 * 1000;
    public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";

    /**
     * Static and volatile, so shared by all instances; counts retries after start failures and is
     * set back to zero on start or stop.
     */
    private static volatile int RETRY_START_TIMES = 0;
    /**
     * Limit on automatic restarts after onStartFailure; with 5, a run of failures gets at most
     * five retries.
     */
    private final int MAX_START_TIMES = 5;

    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    private PowerManager.WakeLock wakeLock;

    public static void startService(Context context) {
        Intent intent = new Intent(context, DanaPushService.class);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, DanaPushService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preparePushManager();
        startCheckPushStateAlarm();
        Log.d("DanaPushService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        preparePushManager();
        startPushService();
        Log.e("DanaPushService", "onStartCommand，START_STICKY_COMPATIBILITY flags");
        return START_STICKY_COMPATIBILITY;
    }

    private void preparePushManager() {
        // The null check makes the listener and DNS callback registration happen once per service
        // instance, not on every onStartCommand.
        if (mDanaPushManager == null) {
            mDanaPushManager = DanaPushManager.getInstance();
            mDanaPushManager.setPushListener(this);

            DnsManager.getInstance().addDnsResultCallback(this);
        }
    }

    /**
     * Holds a partial wake lock while the manager's start call runs, so the CPU stays awake for
     * it, and releases it right after.
     */
    private void dirtyWakeupPushService() {
        acquireWakeLock();
        mDanaPushManager.start();
        releaseWakeLock();
    }

    private void startPushService() {
        startForeground(0, null);

        // Running but unhealthy: stop now and start again after 2 s on a Timer thread. Running and
        // healthy: nothing is done. Not running: start at once on the calling thread.
        if (mDanaPushManager.isPushServiceStarted()) {
            if (!mDanaPushManager.checkStatus()) {
                mDanaPushManager.stop();

                new Timer()
                        .schedule(new TimerTask() {
                            @Override
                            public void run() {
                                dirtyWakeupPushService();
                            }
                        }, 2000);
            }

        } else {
            dirtyWakeupPushService();
        }
    }

    /**
     * Reports only the first tag, so the list must not be empty. On success the head is removed
     * and its database row has its reported count raised; on error the list stays as it is, so the
     * next CacheReportTask run retries the same tag.
     */
    public void reportPushReceived(final List<PushMsgTAG> pushMsgTAGList, final DbUtils db) {
        Log.d("dog", "reportPushReceived...");
        int traceId = BaseRequest.createTraceId();
        PushStatusService.getInstance()
                .reportPushReceived(traceId, pushMsgTAGList.get(0))
                .subscribe(new Subscriber<ReportPushReceivedResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("dog", e.getMessage());
                    }

                    @Override
                    public void onNext(ReportPushReceivedResult result) {
                        Log.d("dog", "reportPushReceived success");
                        PushMsgTAG tag = pushMsgTAGList.remove(0);
                        try {
                            // The row is matched on both msg_id and received_platform. Example: a
                            // row with reported 0 becomes 1 after one successful report; a tag
                            // with no matching row is still dropped from the list.
                            PushMsgTAG inDb = (PushMsgTAG) db.findFirst(Selector.from(PushMsgTAG.class)
                                    .where("msg_id", "=", tag.getMsg_id())
                                    .and("received_platform", "=", tag.getReceived_platform()));
                            if (inDb != null) {
                                inDb.setReported(inDb.getReported() + 1);
                                db.update(inDb);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startCheckPushStateAlarm() {
        Intent intent = new Intent(this, DanaPushService.class);
        // This intent has no extras, so each alarm delivery reaches onStartCommand like a plain
        // start and runs startPushService.
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling first makes a recreated service replace the alarm rather than add a second
        // one.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL, pendingIntent);
    }

    private void stopCheckPushStateAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    /**
     * Synchronized because dirtyWakeupPushService can run on the calling thread and on a Timer
     * thread.
     */
    private synchronized void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the alarm keeps it from starting the service again once it is destroyed.
        stopCheckPushStateAlarm();
        DanaPushManager.getInstance().stop();
        Log.d("DanaPushService", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onStart() {
        Log.d("PushManager", "onStart success");
        // A successful start clears the failure count, so later failures get a fresh set of
        // retries.
        RETRY_START_TIMES = 0;
    }

    @Override
    public void onStartFailure() {
        Log.d("PushManager", "onStartFailure");

        // Example: after five retries the counter is 5, and further failures are only logged until
        // onStart or onStop sets it back to zero. The one-second sleep blocks the thread that
        // delivered this callback.
        if (RETRY_START_TIMES < MAX_START_TIMES) {
            SystemClock.sleep(1000);
            startPushService();
            RETRY_START_TIMES++;
        }
    }

    @Override
    public void onStop() {
        Log.d("PushManager", "onStop");
        RETRY_START_TIMES = 0;
    }

    @Override
    public void onReceive(final DanaPush.PushMsgInfo info) {
        Log.d("dog", "velravik onReceive  msg_type" + info.msgType);

        // Type 2 carries a JSON text body, type 3 is dropped, and every other type is built into a
        // PushMsg from the structured body.
        if (info.msgType == 2) {
            Log.d("PushManager", "velravikService msgType = " + info.msgType);
            String bodyStr = new String(info.otherMsgBody.bytes);
            try {
                JSONObject jsonObject = new JSONObject(bodyStr);
                // A body without msg_type goes out whole as a transparent message; msg_type 1
                // becomes a share message, 2 to 5 a pay message, and any other value is ignored.
                int msgType = jsonObject.optInt("msg_type", -1);
                Log.d("PushManager", "msgType msgType = " + msgType);
                if (msgType == -1) {
                    handleTransparentMsg(bodyStr);
                } else if (msgType == 1) {
                    SdkShareSysMsg shareSysMsg = new SdkShareSysMsg();
                    JSONObject msgBody = jsonObject.getJSONObject("msg_body");
                    shareSysMsg.msgId = jsonObject.getString("msg_id");
                    shareSysMsg.createTime = jsonObject.getLong("create_time");

                    shareSysMsg.msgType = SdkSysMsgType.type(msgType);
                    shareSysMsg.status = SdkSysMsgHandleStatus.UNHANDLED;
                    shareSysMsg.deviceId = msgBody.getString("device_id");
                    shareSysMsg.deviceName = msgBody.getString("device_name");
                    shareSysMsg.senderId = msgBody.getString("sender_id");
                    shareSysMsg.senderName = msgBody.getString("sender_name");
                    shareSysMsg.receiverName = msgBody.getString("receiver_name");
                    shareSysMsg.shareType = ShareActionType.type(msgBody.getInt("action"));
                    handleReceivedSysMsg(shareSysMsg);

                } else if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {
                    SdkPaySysMsg paySysMsg = new SdkPaySysMsg();
                    JSONObject msgBody = jsonObject.getJSONObject("msg_body");
                    paySysMsg.msgId = jsonObject.getString("msg_id");
                    paySysMsg.createTime = jsonObject.getLong("create_time");
                    paySysMsg.msgType = SdkSysMsgType.type(msgType);
                    paySysMsg.serviceName = msgBody.getString("plan_name");
                    // Each pay subtype reads different fields; the trial unit is read only when
                    // the trial duration is above zero, so a duration of 0 leaves it unset.
                    if (msgType == 2) {
                        paySysMsg.deviceName = msgBody.getString("device_name");
                        paySysMsg.payDay = msgBody.getString("pay_day");
                        paySysMsg.trailTimeSize = msgBody.getInt("trial_duration");
                        if (paySysMsg.trailTimeSize > 0) {
                            paySysMsg.trailTimeUnit = msgBody.getString("trial_duration_unit");
                        }
                    }
                    if (msgType == 3 || msgType == 4) {
                        paySysMsg.deviceName = msgBody.getString("device_name");
                    }
                    if (msgType == 5) {
                        paySysMsg.cardNumber = msgBody.getString("card_number");
                        paySysMsg.money = msgBody.getString("money");
                    }

                    handleReceivedSysMsg(paySysMsg);
                }

            } catch (JSONException e) {
                Log.d("PushManager", "JSONException : " + e.getMessage());
                handleTransparentMsg(bodyStr);
                e.printStackTrace();
            }
        } else if (info.msgType != 3) {
            Log.e("PushMessage", "deviceId:" + info.danaMsgBody.deviceId + ",pushId:" + info.danaMsgBody.pushId + ",msgId:" + info.msgId);
            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId(info.danaMsgBody.pushId);
            pushMsg.setMsgId(info.msgId);
            pushMsg.setDeviceId(info.danaMsgBody.deviceId);
            pushMsg.setAttPath(info.danaMsgBody.attPath);
            pushMsg.setAttType(info.danaMsgBody.attType);
            pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(info.danaMsgBody.alarmLevel));
            pushMsg.setChannel(info.danaMsgBody.channel);
            pushMsg.setCreateTime(info.danaMsgBody.occurrenceTime);
            pushMsg.setRecordStartTime(info.danaMsgBody.startTime);
            pushMsg.setMsgBody(info.danaMsgBody.body);
            pushMsg.setMsgType(PushMsgType.getMsgType(info.danaMsgBody.type));
            pushMsg.setAlarmDeviceId(info.danaMsgBody.alarmRawDeviceId);
            // Each PushMsg built here goes out under ACTION_ALARM_MSG with the message as
            // EXTRA_MSG.
            handleReceivedPushMsg(pushMsg);
        }
    }

    public void handleReceivedPushMsg(PushMsg pushMsg) {
        Intent intent = new Intent(DanaPushManager.ACTION_ALARM_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, pushMsg);
        intent.addFlags(0x20);
        sendAppBroadcast(intent);
    }

    private void sendAppBroadcast(Intent intent) {
        Context context = Velravik.get().getBuilder().getContext();
        // Setting the package limits delivery to receivers inside the host app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void handleReceivedSysMsg(SdkBaseSysMsg msg) {
        Intent intent = new Intent(DanaPushManager.ACTION_SYS_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
        intent.addFlags(0x20);
        sendAppBroadcast(intent);
    }

    public void handleTransparentMsg(String msg) {
        Intent intent = new Intent(DanaPushManager.ACTION_TRANSPARENT_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
        intent.addFlags(0x20);
        sendAppBroadcast(intent);
    }

    @Override
    public void onOtherLogin() {
        // When the engine calls onOtherLogin the service stops itself, and onDestroy then cancels
        // the alarm and stops the engine.
        stopSelf();
    }

    @Override
    public boolean onCheckStatus(boolean statusRet) {
        return statusRet;
    }

    @Override
    public void onResult(Map<String, String> resultMap) {
        // A result without the policy entry is ignored. startPushService reaches
        // DanaPushManager.start, where the new policy is compared, only when the engine is stopped
        // or fails its status check.
        if (resultMap == null) return;

        String videoPolicy = resultMap.get("video-policy.ictun.com");
        if (videoPolicy != null) {
            startPushService();
        }
    }

    /**
     * Each start command asks the manager to put the stored keep-alive service and then this
     * service into the foreground; from API level 18 on, this service then stops itself.
     */
    public static class InnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            DanaPushManager.getInstance().setForeground(DanaPushManager.getInstance().getKeepAliveService(), this);
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
