/*
 * Runs the push client inside an Android service. It registers itself as the native push listener
 * and as a DNS callback, starts or restarts the client through DanaPushManager, and turns received
 * messages into local broadcasts. onCreate arms a repeating 20-minute wake-up alarm aimed at this
 * service. Every alarm firing, onStartCommand, DNS result with a video policy and retried start
 * failure ends in startPushService, which restarts the client when its status check fails. Alarm
 * pushes become PushMsg objects, and type-2 payloads become share or payment system messages or
 * are passed on as raw text. Each kind goes out under its own DanaPushManager action, and a static
 * counter shared by all instances limits retries after failed starts to five.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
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

    /**
     * 1000 × 60 × 20 = 1,200,000 ms, that is 20 minutes.
     */
    private static final long INTERVAL = 1000 * 60 * 20; //检查推送状态的时间间隔
    /**
     * Static, so the count survives a new service instance; onStart and onStop reset it to 0.
     */
    private volatile static int RETRY_START_TIMES = 0;//失败重试次数
    private final int MAX_START_TIMES = 5;

    public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";
    /**
     * Package-visible so ReportCacheTask logs under the same tag.
     */
    static final String TAG = DanaPushService.class.getSimpleName();

    private DanaPushManager mDanaPushManager;

    private DanaPermission mDanaPermission;

    private AlarmManager alarmManager;
    /**
     * Kept so stopCheckPushStateAlarm cancels the same alarm that startCheckPushStateAlarm armed.
     */
    private PendingIntent pendingIntent;
    /**
     * Non-null only while dirtyWakeupPushService holds it.
     */
    private PowerManager.WakeLock wakeLock;

    public static void startService(Context context) {
        context.startService(new Intent(context, DanaPushService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, DanaPushService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preparePushManager();
        startCheckPushStateAlarm();
        Log.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // preparePushManager does work only on the first call per instance, so calling it from
        // both onCreate and here registers the listener and DNS callback once.
        preparePushManager();
        startPushService();
        Log.d(TAG, "onStartCommand，START_STICKY_COMPATIBILITY flags");
        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without a guarantee that onStartCommand is called again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The alarm is cancelled and the native client stopped along with the service.
        stopCheckPushStateAlarm();
        DanaPushManager.getInstance().stop();
        Log.d(DanaPushService.class.getSimpleName(), "onDestroy");
    }

    private void preparePushManager() {
        if (mDanaPushManager == null) {
            mDanaPushManager = DanaPushManager.getInstance();
            mDanaPushManager.setPushListener(this);
            DnsManager.getInstance().addDnsResultCallback(this);
        }
    }

    /**
     * A partial wake lock keeps the CPU running while start() compares state and starts the native
     * client.
     */
    private void dirtyWakeupPushService() {
        acquireWakeLock();
        mDanaPushManager.start();
        releaseWakeLock();
    }

    private void startPushService() {
        startForeground(0, null);
        // Three outcomes: running and healthy, nothing happens; running but checkStatus false,
        // stop now and start again 2 s later on a Timer thread; not running, start now.
        if (mDanaPushManager.isPushServiceStarted()) {
            if (!mDanaPushManager.checkStatus()) {
                mDanaPushManager.stop();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        // Cancelling the Timer from inside its own task lets this run finish and
                        // then ends the timer thread, making it a one-shot.
                        timer.cancel();
                        dirtyWakeupPushService();
                    }
                }, 2000);
            }
        } else {
            dirtyWakeupPushService();
        }
    }

    /**
     * Reports only the first tag, so the list must not be empty or get(0) throws. On success that
     * tag is removed and the matching cached row's reported count is raised by one, so the next
     * call, for example from ReportCacheTask, reports the following tag. On error the tag stays at
     * the head and is sent again next time.
     */
    final void reportPushReceived(final List<ReportPushReceivedRequest.PushMsgTAG> pushMsgTags, final DbUtils db) {
        Log.d("dog", "reportPushReceived...");
        RxBridge.toV1(PushStatusService.getInstance().reportPushReceived(3, pushMsgTags.get(0)))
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
                        // remove(0) relies on the head still being the tag that was sent, since
                        // the list is shared with the caller.
                        ReportPushReceivedRequest.PushMsgTAG reported = pushMsgTags.remove(0);
                        try {
                            // The row is found by msg_id plus received_platform. If no row
                            // matches, the count is not updated, but the tag has still been
                            // removed.
                            ReportPushReceivedRequest.PushMsgTAG cache
                                    = db.findFirst(Selector.from(ReportPushReceivedRequest.PushMsgTAG.class)
                                    .where("msg_id", "=", reported.getMsg_id())
                                    .and("received_platform", "=", reported.getReceived_platform()));
                            if (cache != null) {
                                cache.setReported(cache.getReported() + 1);
                                db.update(cache);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startCheckPushStateAlarm() {
        Intent intent = new Intent(this, DanaPushService.class);
        // The alarm starts this same service, so each firing arrives as onStartCommand and runs
        // the status check in startPushService. A mutability flag is required when targeting
        // Android 12 and above.
        PendingIntent pending = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        pendingIntent = pending;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm with a matching intent before arming a new one.
        alarmManager.cancel(pending);
        // ELAPSED_REALTIME_WAKEUP wakes the device. The first firing comes INTERVAL after now and
        // then repeats every INTERVAL.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, pending);
    }

    private void stopCheckPushStateAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    private synchronized void acquireWakeLock() {
        // Only one lock exists at a time; a call while one is held does nothing, and release
        // clears it so the next call creates a fresh lock.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onStart() {
        Log.d("PushManager", "onStart success");
        RETRY_START_TIMES = 0;
    }

    @Override
    public void onStartFailure() {
        Log.d("PushManager", "onStartFailure");
        // Example: five failures in a row run startPushService with the counter at 0, 1, 2, 3 and
        // 4. The sixth sees 5 and does not retry until onStart or onStop resets the counter. The 1
        // s sleep blocks the thread that delivered this callback.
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
    public void onReceive(DanaPush.PushMsgInfo msgInfo) {
        Log.d(TAG, "onReceive {DanaPush.PushMsgInfo} = " + msgInfo.msgType);
        // Types other than 2 and 3 are treated as alarm pushes and copied into a PushMsg. Type 2
        // carries a JSON system message. Type 3 produces no broadcast.
        if (msgInfo.msgType != 2
                && msgInfo.msgType != 3) {
            Log.e(
                    "PushMessage",
                    "deviceId:" + msgInfo.danaMsgBody.deviceId
                            + "," + "pushId:" + msgInfo.danaMsgBody.pushId
                            + "," + "msgId:" + msgInfo.msgId
            );

            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId(msgInfo.danaMsgBody.pushId);
            pushMsg.setMsgId(msgInfo.msgId);
            pushMsg.setDeviceId(msgInfo.danaMsgBody.deviceId);
            pushMsg.setAttPath(msgInfo.danaMsgBody.attPath);
            pushMsg.setAttType(msgInfo.danaMsgBody.attType);
            // Raw numeric alarm level and message type are mapped to their enum forms through
            // AlarmLevel and PushMsgType.
            pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.danaMsgBody.alarmLevel));
            pushMsg.setChannel(msgInfo.danaMsgBody.channel);
            pushMsg.setCreateTime(msgInfo.danaMsgBody.occurrenceTime);
            pushMsg.setRecordStartTime(msgInfo.danaMsgBody.startTime);
            pushMsg.setMsgBody(msgInfo.danaMsgBody.body);
            pushMsg.setMsgType(PushMsgType.getMsgType(msgInfo.danaMsgBody.type));
            pushMsg.setAlarmDeviceId(msgInfo.danaMsgBody.alarmRawDeviceId);

            handleReceivedPushMsg(pushMsg);

        } else {
            if (msgInfo.msgType == 2) {

                Log.d("PushManager", "velravikService msgType = " + msgInfo.msgType);

                // Decodes with the platform default charset, which is UTF-8 on Android.
                String string = new String(msgInfo.otherMsgBody.bytes);

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    //首先解析 msg_type
                    int msgType = jsonObject.optInt("msg_type", -1);

                    Log.d("PushManager", "msgType msgType = " + msgType);
                    /**
                     * 未定义的消息类型
                     */
                    if (msgType == -1) {
                        handleTransparentMsg(string);
                        return;
                    }
                    // 分享消息
                    if (msgType == 1) {
                        SdkShareSysMsg shareSysMsg = new SdkShareSysMsg();
                        JSONObject jsonObjectMsg_body = jsonObject.getJSONObject("msg_body");

                        shareSysMsg.msgId = jsonObject.getString("msg_id");
                        shareSysMsg.createTime = jsonObject.getLong("create_time");
                        shareSysMsg.msgType = SdkSysMsgType.type(msgType);
                        shareSysMsg.status = SdkSysMsgHandleStatus.UNHANDLED;
                        shareSysMsg.deviceId = jsonObjectMsg_body.getString("device_id");
                        shareSysMsg.deviceName = jsonObjectMsg_body.getString("device_name");
                        shareSysMsg.senderId = jsonObjectMsg_body.getString("sender_id");
                        shareSysMsg.senderName = jsonObjectMsg_body.getString("sender_name");
                        shareSysMsg.receiverName = jsonObjectMsg_body.getString("receiver_name");
                        shareSysMsg.shareType = ShareActionType.type(jsonObjectMsg_body.getInt("action"));
                        handleReceivedSysMsg(shareSysMsg);
                    }
                    // 支付服务消息
                    else if (msgType == 2
                            || msgType == 3
                            || msgType == 4
                            || msgType == 5) {
                        SdkPaySysMsg paySysMsg = new SdkPaySysMsg();
                        JSONObject jsonObjectMsg_body = jsonObject.getJSONObject("msg_body");

                        paySysMsg.msgId = jsonObject.getString("msg_id");
                        paySysMsg.createTime = jsonObject.getLong("create_time");
                        paySysMsg.msgType = SdkSysMsgType.type(msgType);
                        paySysMsg.serviceName = jsonObjectMsg_body.getString("plan_name");

                        if (msgType == 2) {
                            paySysMsg.deviceName = jsonObjectMsg_body.getString("device_name");
                            paySysMsg.payDay = jsonObjectMsg_body.getString("pay_day");
                            paySysMsg.trailTimeSize = jsonObjectMsg_body.getInt("trial_duration");
                            // trial_duration_unit is read only for a positive duration; for
                            // example, 7 reads the unit while 0 leaves it unset.
                            if (paySysMsg.trailTimeSize > 0) {
                                paySysMsg.trailTimeUnit = jsonObjectMsg_body.getString("trial_duration_unit");
                            }
                        }

                        if (msgType == 3 || msgType == 4) {
                            paySysMsg.deviceName = jsonObjectMsg_body.getString("device_name");
                        }

                        if (msgType == 5) {
                            paySysMsg.cardNumber = jsonObjectMsg_body.getString("card_number");
                            paySysMsg.money = jsonObjectMsg_body.getString("money");
                        }

                        handleReceivedSysMsg(paySysMsg);
                    }
                } catch (JSONException e) {
                    Log.d("PushManager", "JSONException : " + e.getMessage());
                    handleTransparentMsg(string);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onOtherLogin() {
        // Stopping the service runs onDestroy, which cancels the alarm and stops the native
        // client.
        stopSelf();
    }

    private void handleReceivedPushMsg(PushMsg pushMsg) {
        Intent intent = new Intent(DanaPushManager.ACTION_ALARM_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, pushMsg);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Delivered in-process through LocalBroadcastManager on the SDK's configured context;
        // receivers must register with that manager for ACTION_ALARM_MSG.
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    private void handleReceivedSysMsg(SdkBaseSysMsg sdkBaseSysMsg) {
        Intent intent = new Intent(DanaPushManager.ACTION_SYS_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, sdkBaseSysMsg);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    private void handleTransparentMsg(String jsonStr) {
        Intent intent = new Intent(DanaPushManager.ACTION_TRANSPARENT_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, jsonStr);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    @Override
    public void onResult(Map<String, String> result) {
        Log.d(TAG, "onResult result=" + result);
        // Only a result holding the video-policy entry triggers startPushService. If the client is
        // not running or fails checkStatus, start() then compares and applies the new policy.
        if (result != null && result.get("video-policy.ictun.com") != null) {
            startPushService();
        }
    }

    @Override
    public boolean onCheckStatus(boolean result) {
        // Passes the native status through unchanged.
        return result;
    }

    /**
     * Helper service: each start calls setForeground with the keep-alive service and this service,
     * which puts both into the foreground under id 1 and then stops this one.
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
