/*
 * Static bridge to a native push library: start and stop run the native service on an AsyncTask
 * background thread and report through one shared PushListener, while a flag records whether start
 * succeeded. Messages arrive through nativeReceiveMsg, which forwards successful ones to the
 * listener and stops the service on the login-limit code. applyHeartBeatPeriod starts one Timer
 * whose HeartBeatTask reschedules itself, cycling the native heartbeat interval through three
 * periods by the shared count. All state is static, so every caller in the process shares one
 * listener, one flag and one timer.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.os.AsyncTask;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DanaPush {
    public static final String VELRAVIK = "Velravik";

    public static final String UNIQUE_ID = "UniqueID";


    private static PushListener mPushListener;

    private static final String TAG = DanaPush.class.getSimpleName();

    /**
     * Created by applyHeartBeatPeriod and never cleared here, so once started the heartbeat chain
     * keeps rescheduling itself.
     */
    private static volatile Timer heartBeatTimer;

    /**
     * Indexed by count % 3, giving one long period followed by two short ones.
     */
    private static volatile long[] HEART_BEAT_PERIODS = new long[]{//ms
            220 * 1000,
            15 * 1000,
            15 * 1000
    };

    /**
     * Sent to native code by start before the service launches; each heartbeat run then replaces
     * it with a period from the cycle.
     */
    private static volatile long DEFAULT_HEART_BEAT_PERIOD = 250 * 1000;//ms

    private static volatile boolean PUSH_SERVICE_STARTED = false;

    static {
        System.loadLibrary("VelravikPush");
    }

    public static PushListener getPushListener() {
        return mPushListener;
    }

    public static boolean isPushServiceStarted() {
        return PUSH_SERVICE_STARTED;
    }

    /**
     * Returns the value it was given, so start can store and test the native result in one
     * expression.
     */
    public synchronized static boolean setPushServiceStarted(boolean serviceStarted) {
        Log.d("PushManager", "setPushServiceStarted flag = " + serviceStarted);
        PUSH_SERVICE_STARTED = serviceStarted;
        return PUSH_SERVICE_STARTED;

    }

    public synchronized static void setPushListener(PushListener pushListener) {
        mPushListener = pushListener;
    }

    public synchronized static void applyHeartBeatPeriod() {

        // Only the first call creates and schedules; later calls do nothing while the timer
        // exists. With count 0, the first task runs after 220 000 ms.
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new HeartBeatTask(), HEART_BEAT_PERIODS[count % (3)]);
        }

    }

    public synchronized static boolean registerTerminal(int appType, int apiType) {
        Log.d("PushManager", "registerTerminal appType = " + appType + ";apitType = " + apiType);
        // The context is only checked for null; the native call receives the app type, API type
        // and device id.
        Context context = ContextUtil.get().getContext();
        if (context != null) {
            return nativeSetAppInfo(appType, apiType, PhoneUtil.getAppDid()) == 0;
        }
        return false;
    }

    public synchronized static void start() {
        // The interval is set on the caller's thread, before the background start runs.
        nativeSetHbInterval(DEFAULT_HEART_BEAT_PERIOD);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A nativeStart result of 0 sets the flag true and calls onStart; any other value
                // clears the flag and calls onStartFailure.
                if (setPushServiceStarted(nativeStart() == 0)) {
                    Log.d("PushPush", "nativeStart called!");
                    if (mPushListener != null) {
                        mPushListener.onStart();
                    }
                } else if (mPushListener != null) {
                    mPushListener.onStartFailure();
                }
            }
        });
    }

    public synchronized static void stop() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // nativeStop and onStop run only if start had succeeded, but the flag is cleared
                // in every case.
                if (isPushServiceStarted()) {
                    nativeStop();
                    if (mPushListener != null) {
                        mPushListener.onStop();
                    }
                }
                setPushServiceStarted(false);
            }
        });
    }

    public synchronized static boolean checkStatus() {
        boolean serviceStarted = isPushServiceStarted();
        Log.d("PushManager", "isPushServiceStarted ret = " + serviceStarted);
        // When the service is not marked started, it returns false without querying native code or
        // telling the listener.
        if (!serviceStarted) {
            return false;
        }
        boolean ret = false;
        // the native status is only queried when a listener is set
        if (mPushListener != null) {
            // With no listener set, the result stays false even while the service is marked
            // started.
            ret = nativeCheckStatus() == 0;
            mPushListener.onCheckStatus(ret);
        }
        Log.d("PushManager", "onCheckStatus ret = " + ret);
        return ret;
    }

    public static native int nativeSetAccountInfo(String userName, String password, int isEmail);

    private static native int nativeSetAppInfo(int appType, int apiType, String deviceId);

    public static native int nativeSetSakSsk(String sak, String ssk, int userId);

    private static native int nativeLogout();

    private static native int nativeCheckStatus();

    private static native List<SubInfo> nativeGetSubList();

    public static native int nativeSetVideoPolicy(String policyJson);

    private static native int nativeStart();

    private static native void nativeStop();


    private static native int nativeSubMsg(int subAction, List<SubInfo> subList);

    public static native int nativeSetHbInterval(long ms);

    private static final int PUSH_CODE_SUCCESS = 0;

    private static final int PUSH_AUTH_ERR = 1;

    private static final int PUSH_MEM_ERR = 2;

    private static final int PUSH_LOGIN_LIMIT = 1252;

    private static final int PUSH_RECONN_NOTICE = 3;

    private static void nativeReceiveMsg(int condition, PushMsgInfo msgInfo) {
        // Locks Object.class, one monitor for the whole process, so message handling is serialized
        // with any other code that locks the same class object.
        synchronized (Object.class) {
            // Only success and the login-limit code are acted on; every other condition is
            // ignored.
            if (condition == PUSH_CODE_SUCCESS) {//正常
                if (mPushListener != null) {
                    mPushListener.onReceive(msgInfo);
                }
            } else if (condition == PUSH_LOGIN_LIMIT) {
                // stop only posts a background task, so this returns before the native service has
                // stopped.
                stop();
            }
        }
    }

    static class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            // Every run schedules the next one on the shared timer, with the period chosen before count
            // increments. Runs with count 0, 1, 2, 3 get 220 000, 15 000, 15 000, 220 000 ms.
            long period = getHeartBeatPeriod();
            nativeSetHbInterval(period);
            // Reading heartBeatTimer here relies on applyHeartBeatPeriod having set it before the
            // first task ran.
            heartBeatTimer.schedule(new HeartBeatTask(), period);

            //maintain count
            count++;
            safeCount();
        }

        private long getHeartBeatPeriod() {
            return HEART_BEAT_PERIODS[count % 3];
        }

        private void safeCount() {
            // Without the reset, count would wrap to a negative value and count % 3 would give a
            // negative index. Integer.MAX_VALUE % 3 is 1, so resetting to 1 keeps the cycle in
            // phase and the next run still uses index 1, a 15 000 ms period.
            if (count == Integer.MAX_VALUE) {
                count = 1;
            }
        }
    }

    /**
     * Shared by applyHeartBeatPeriod, which reads it for the first delay, and by every
     * HeartBeatTask run, which advances it.
     */
    static volatile int count = 0;

    public static class SubInfo {
        /**
         * ACTION_SUB and ACTION_CANCEL_SUB are the two subAction values defined here.
         */
        public static final int ACTION_SUB = 1;
        public static final int ACTION_CANCEL_SUB = 2;

        public static final String TOPIC_ALERT = "alert";

        public String pid;
        public boolean hasPid;

        public String cid;
        public boolean hasCid;

        public String topic;

        public int msgType;
        public boolean hasMsgType;

        public int subAction;
        public boolean cleanSession;


    }

    public static class PushMsgInfo {
        public String msgId;
        public String pid;
        public String cid;
        public long createTime;
        public int msgType;
        public String topic;
        public int authType;

        public DanaMsgBody danaMsgBody;
        public OtherMsgBody otherMsgBody;
    }

    public static class OtherMsgBody {
        public byte[] bytes;
        public int size;
    }

    public static class DanaMsgBody {
        public int type;

        public long occurrenceTime,//事件发生时间
                timeLen,
                startTime;//开始时间

        public String alarmRawDeviceId;//设备真实id

        public String pushId;

        public String attPath;

        public String attType;

        public int attFlag;

        public int alarmLevel;//报警等级

        public String title;

        public String body;

        public String deviceId;
        public int channel;

        public String savePath;
        public int saveSite;
        public int recordFlag;
    }

}
