/*
 * Wraps a native push library behind static methods that register the app, start and stop the push
 * service, check its connection and pace heartbeats. start and stop run their native calls on
 * AsyncTask's executor and report to the single registered PushListener. PUSH_SERVICE_STARTED
 * records whether nativeStart succeeded, and stop and checkStatus depend on it. nativeReceiveMsg
 * passes successful messages to the listener and stops the service on a login-limit code. The
 * nested classes carry subscription and message data to and from the native methods.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.os.AsyncTask;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static bridge to the native "VelravikPush" library. The library is loaded when the class is first
 * initialised, and loading fails if it is absent.
 */
public final class DanaPush {
    private static final String TAG = DanaPush.class.getSimpleName();
    /**
     * Result codes compared with native return values; 0 means success.
     */
    private static final int PUSH_CODE_SUCCESS = 0;
    private static final int PUSH_AUTH_ERR = 1;
    private static final int PUSH_MEM_ERR = 2;
    private static final int PUSH_RECONN_NOTICE = 3;
    private static final int PUSH_LOGIN_LIMIT = 1252;

    public static final String VELRAVIK = "Velravik";
    public static final String UNIQUE_ID = "UniqueID";

    private static PushListener mPushListener;
    /**
     * One shared timer drives the heartbeat chain. applyHeartBeatPeriod creates it once, and every
     * HeartBeatTask schedules its successor on it.
     */
    private static volatile Timer heartBeatTimer;
    /**
     * Periods in milliseconds, picked in turn by count modulo the array length: 220000, 15000,
     * 15000, then 220000 again.
     */
    private static volatile long[] HEART_BEAT_PERIODS = {220000, 15000, 15000};
    /**
     * start sets this interval on the native side before launching the service, apart from the
     * rotating periods.
     */
    private static volatile long DEFAULT_HEART_BEAT_PERIOD = 250000;

    /**
     * Changed only through setPushServiceStarted: true after a successful nativeStart and false
     * after stop.
     */
    private static volatile boolean PUSH_SERVICE_STARTED = false;

    public static boolean isPushServiceStarted() {
        return PUSH_SERVICE_STARTED;
    }

    public static PushListener getPushListener() {
        return mPushListener;
    }

    /**
     * It returns the flag it was given, so start can store and test the result in one expression.
     */
    public synchronized static boolean setPushServiceStarted(boolean flag) {
        Log.d("PushManager", "setPushServiceStarted flag = " + flag);
        DanaPush.PUSH_SERVICE_STARTED = flag;

        return flag;
    }

    public synchronized static void setPushListener(PushListener pushListener) {
        mPushListener = pushListener;
    }

    /**
     * Each run sets the native interval, then schedules the next run once on the shared timer. The
     * result is a chain of one-shot tasks rather than one repeating task.
     */
    static class HeartBeatTask extends TimerTask {
        /**
         * Trace from count 0: 220000 goes to the native side, the next task is queued 220000 ms
         * later, and count becomes 1. The next two runs use 15000, then count 3 maps back to index
         * 0.
         */
        @Override public void run() {
            long period = getHeartBeatPeriod();
            nativeSetHbInterval(period);
            heartBeatTimer.schedule(new HeartBeatTask(), period);
            count++;
            safeCount();
        }

        private long getHeartBeatPeriod() {
            return HEART_BEAT_PERIODS[count % HEART_BEAT_PERIODS.length];
        }
        private void safeCount() {
            // count is reset to 1 so it never passes Integer.MAX_VALUE. Past that point it would
            // turn negative, and the modulo index in getHeartBeatPeriod would be negative.
            if (count == Integer.MAX_VALUE) {
                count = 1;
            }
        }
    }
    public synchronized static void applyHeartBeatPeriod() {
        // The timer is created only once and later calls do nothing, so the chain never starts
        // twice. The first task fires after the period for the current count, which is 220000 ms
        // when count is 0.
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new HeartBeatTask(), HEART_BEAT_PERIODS[count % HEART_BEAT_PERIODS.length]);
        }
    }
    /**
     * Shared rotation index, advanced by every HeartBeatTask run and read when the first task is
     * scheduled.
     */
    static volatile int count = 0;

    /**
     * 注册账号类型和API类型
     */
    public synchronized static boolean registerTerminal(int accountType, int apiType) {
        Log.d("PushManager", "registerTerminal appType = " + accountType + ";apitType = " + apiType);
        // With no Context available, registration is skipped and false is returned. Only the app
        // did from PhoneUtil goes to the native side.
        Context context = ContextUtil.get().getContext();
        if (null != context) {
            int res = nativeSetAppInfo(accountType, apiType, PhoneUtil.getAppDid());
            return res == PUSH_CODE_SUCCESS;
        }
        return false;
    }

    /**
     * 启动推送服务
     */
    public synchronized static void start() {
        // The default interval is set on the calling thread. nativeStart runs in the background,
        // so start returns before the outcome is known, and the listener learns it through onStart
        // or onStartFailure.
        nativeSetHbInterval(DEFAULT_HEART_BEAT_PERIOD);
        AsyncTask.execute( new Runnable() {
            @Override
            public void run() {
                // setPushServiceStarted stores whether nativeStart returned success and returns
                // the same value, which picks the branch.
                if (setPushServiceStarted(nativeStart() == PUSH_CODE_SUCCESS)) {
                    Log.d("PushPush", "nativeStart called!");
                    if (null != mPushListener) {
                        mPushListener.onStart();
                    }
                } else {
                    if (null != mPushListener) {
                        mPushListener.onStartFailure();
                    }
                }
            }
        });
    }

    /**
     * 停止消息推送
     */
    public synchronized static void stop() {
        // This stops the native service and notifies the listener, once, if the service was marked
        // started, and then clears the flag.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // AsyncTask.execute queues work on the default serial executor, so this check runs
                // after any start task queued earlier has set the flag.
                if (isPushServiceStarted()) {
                    nativeStop();
                    if (null != mPushListener) {
                        mPushListener.onStop();
                    }
                }
                setPushServiceStarted(false);
            }
        });
    }

    /**
     * 检查推送连接状态
     */
    public synchronized static boolean checkStatus() {
        boolean pushServiceStarted = isPushServiceStarted();
        Log.d("PushManager", "isPushServiceStarted ret = " + pushServiceStarted);
        if (pushServiceStarted) {
            boolean isConnected = false;
            if (mPushListener != null) {
                // The connection is queried only when a listener is registered; with none, the
                // method returns false even while the service is started.
                isConnected = nativeCheckStatus() == 0;
                mPushListener.onCheckStatus(isConnected);
            }
            Log.d("PushManager", "onCheckStatus ret = " + isConnected);
            return isConnected;
        }
        return false;
    }

    //设置账号信息
    public static native int nativeSetAccountInfo(String account, String token, int accountType);
    //设置视频消息策略
    public static native int nativeSetVideoPolicy(String policy);
    //设置加密密钥
    public static native int nativeSetSakSsk(String sak, String ssk, int len);
    //透传到服务端收到消息的间隔时间(单位毫秒)
    public static native int nativeSetHbInterval(long time);
    //推送消息
    private static void nativeReceiveMsg(int ret, PushMsgInfo msg) {
        // A login-limit result calls stop, which queues the native stop in the background instead
        // of running it here. No message is delivered in that case.
        synchronized (Object.class) {
            if (ret == PUSH_CODE_SUCCESS) {
                if (mPushListener != null) {
                    mPushListener.onReceive(msg);
                }
            } else if (ret == PUSH_LOGIN_LIMIT) {
                stop();
            }
        }
    }
    /**
     * 开启推送服务
     * @return 0 为 "注册成功"
     */
    private static native int nativeStart();
    //关闭推送服务
    private static native void nativeStop();
    //订阅或取消订阅消息
    private static native int nativeSubMsg(int action, List<SubInfo> subInfos);
    //获取订阅列表
    private static native List<SubInfo> nativeGetSubList();
    //发送log out
    private static native int nativeLogout();
    //设置API类型(账号类型, 使用者类型, did)
    private static native int nativeSetAppInfo(int accountType, int apiType, String did);
	//检查状态
    private static native int nativeCheckStatus();

    /**
     * Subscription entry passed to nativeSubMsg. The has* flags mark which of cid, pid and msgType
     * are set, and subAction takes ACTION_SUB or ACTION_CANCEL_SUB.
     */
    public static class SubInfo {
        public static final int ACTION_SUB = 1;
        public static final int ACTION_CANCEL_SUB = 2;

        public static final String TOPIC_ALERT = "alert";

//        hasCid“cid字段”是否有值
        public boolean hasCid;
//        hasPid “pid字段”是否有值
        public boolean hasPid;
//        hasMsgType “msgType字段”是否有值
        public boolean hasMsgType;

//        订阅动作，取消订阅需取消订阅的动作类型
        public int subAction;
//        script 主题
        public String topic;
//        cid client ID
        public String cid;
//        授权类型,苹果为1，iass为2，其他为3
        public int msgType;
//        产品 ID 用于细分产品
        public String pid;
//        默认为0,连接断开后会保存订阅列表，每次断开重连后，会用此订阅列表订阅主题。当设置为1时，连接断开后会清除订阅列表
        public boolean cleanSession;
    }

    /**
     * Message handed to PushListener.onReceive, with its payload in otherMsgBody or danaMsgBody.
     */
    public static class PushMsgInfo {
//        授权类型
        public int authType;
//        script 主题
        public String topic;
//        pid 产品 ID 用于细分产品
        public String pid;
//        cid client ID
        public String cid;
//        消息类型，当前默认 0X00
        public int msgType;
        public OtherMsgBody otherMsgBody;
        public DanaMsgBody danaMsgBody;
//        消息 ID
        public String msgId;
//        消息创建时间
        public long createTime;

        @Override public String toString() {
            return "PushMsgInfo{" +
                    "authType=" + authType +
                    ", topic='" + topic + '\'' +
                    ", pid='" + pid + '\'' +
                    ", cid='" + cid + '\'' +
                    ", msgType=" + msgType +
                    ", otherMsgBody=" + otherMsgBody +
                    ", danaMsgBody=" + danaMsgBody +
                    ", msgId='" + msgId + '\'' +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    public static class OtherMsgBody {
//        文本，二进制或图片
        public byte[] bytes;
        public int size;


        @Override public String toString() {
            // The whole byte array is written out, so the string grows with the payload size.
            return "OtherMsgBody{" +
                    "size=" + size +
                    ", bytes=" + Arrays.toString(bytes) +
                    '}';
        }
    }

    public static class DanaMsgBody {
//        信令 ID
        public String pushId;

//        设备 ID
        public String deviceId;

//        同 topic 类型
        public int type;

//        通道号
        public int channel;

//        消息标题
        public String title;

//        报警等级，1 低级，2 中级，3 高级
        public int alarmLevel;

//        消息正文
        public String body;

//        发生时间，格式同 UTC 时间戳，精确到秒
        public long occurrenceTime;

//        附件标识 0：没有附件，1：有附件
        public int attFlag;

//        附件下载路径
        public String attPath;

//        附件类型，jpg/png
        public String attType;

//        录灯标识， 0:没有录像
        public int recordFlag;

//        录像起始时间，格式同 UTC 时间戳， 精确到秒
        public long startTime;

//        录像时长，单位为秒
        public long timeLen;

//        保存方式 0 默认 3 本地 2 云端 1 本地&云端
        public int saveSite;

//        保存路径
        public String savePath;

//        报警raw deviceID
        public String alarmRawDeviceId;

        @Override public String toString() {
            return "DanaMsgBody{" +
                    "pushId='" + pushId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", type=" + type +
                    ", channel=" + channel +
                    ", title='" + title + '\'' +
                    ", alarmLevel=" + alarmLevel +
                    ", body='" + body + '\'' +
                    ", occurrenceTime=" + occurrenceTime +
                    ", attFlag=" + attFlag +
                    ", attPath='" + attPath + '\'' +
                    ", attType='" + attType + '\'' +
                    ", recordFlag=" + recordFlag +
                    ", startTime=" + startTime +
                    ", timeLen=" + timeLen +
                    ", saveSite=" + saveSite +
                    ", savePath='" + savePath + '\'' +
                    ", alarmRawDeviceId='" + alarmRawDeviceId + '\'' +
                    '}';
        }
    }

    static {
        System.loadLibrary("VelravikPush");
    }
}
