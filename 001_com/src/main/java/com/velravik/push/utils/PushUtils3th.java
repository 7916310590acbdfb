/*
 * Extends the default push manager with the GT, HW and XiaoMi channels. Setup runs
 * getSupportedPlatform to pick channels for the device, getPushDogBuilder to add a Push entry for
 * each requested id, and obtainPushDog to wrap the builder in a PushDog3th. Incoming watcher
 * Intents go through dealWatcherReceiverMsg, which splits them by push_platform and method into
 * token handling, storing metadata per platform in the inherited loadedPushList before calling
 * onPathTokenArrived, and message handling, where the JSON payload goes to filterAlarmMsg or
 * filterSysMsg by msg_type. One instance is shared through a lazily created holder.
 */
package com.velravik.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.push.Push;
import com.velravik.push.PushDog;
import com.velravik.push.PushDog3th;
import com.velravik.push.PushDogDef;
import com.velravik.push.PushPlatform;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.constant.push.PushChanel;
import com.velravik.sdk.platform.constant.push.PushPipe;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.utils.GsonImpl;
import com.velravik.sdk.utils.MetaDataUtil;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Description：带第三方推送信息的管理器
 */
public class PushUtils3th extends PushUtilsDef {

    private static volatile PushUtils3th mInstance;

    private final String HMS_CORE_PACKAGE_NAME;
    private final String INTENT_URI;


    public PushUtils3th() {
        // The package name that isHmsCoreInstalled looks up.
        HMS_CORE_PACKAGE_NAME = "com.huawei.hwid";
        INTENT_URI = "intent://com.getui.push/detail?#Intent;scheme=gtpushscheme;launchFlags=0x4000000;package=com.garviza.smarthome;component=com.garviza.smarthome/com.garviza.ui.push.HandlerPushActivity;S.payload=payloadStr;end";
    }

    /**
     * Class initialization runs once, so the instance is built on the first getInstance call and
     * shared after that.
     */
    private static class IN {
        static final PushUtils3th in = new PushUtils3th();
    }

    static PushUtils3th getInstance() {
        return IN.in;
    }

    /**
     * Public entry point; it returns the same instance as getInstance.
     */
    public static PushUtils3th get() {
        return getInstance();
    }

    /**
     * 返回支持的 三方推送平台
     *
     * @param context
     * @return
     */
    @Override
    public List<PushPlatform> getSupportedPlatform(Context context, boolean isOverseas) {
        // The parent's list must be mutable, since entries are appended to it.
        List<PushPlatform> supportPlatform = super.getSupportedPlatform(context, isOverseas);
        // GT is added in every case; outside overseas mode at most one of XiaoMi and HW follows,
        // and XiaoMi is checked first, so a device that passes both checks gets only XiaoMi.
        supportPlatform.add(PushPlatform.GT);
        if (!isOverseas) {
            if (MiPushClient.shouldUseMIUIPush(context)) {
                Log.d(TAG, "getSupportedPlatform add Xiaomi ");
                supportPlatform.add(PushPlatform.XiaoMi);
            } else if (isHmsCoreInstalled(context)) {
                Log.d(TAG, "getSupportedPlatform add Huawei ");
                supportPlatform.add(PushPlatform.HW);
            }
        }
        return supportPlatform;
    }

    /**
     * HMS Core 是否安装（版本不低于 3.0.0）
     *
     * @param context
     * @return
     */
    private boolean isHmsCoreInstalled(Context context) {
        // Any exception leaves this false, including the PackageManager.NameNotFoundException
        // thrown when the package is absent; only NumberFormatException is logged.
        boolean isCheckSdk = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(HMS_CORE_PACKAGE_NAME, 0);
            if (info == null) {
                Log.i(TAG, "isHmsCoreInstalled no");
                return false;
            }
            String versionName = info.versionName;
            Log.d(TAG, "isHmsCoreInstalled info.versionName=" + info.versionName);
            if (versionName != null) {
                String[] values = versionName.split("\\.");
                if (values.length < 3) {
                    return false;
                }
                int a = Integer.parseInt(values[0]);
                int b = Integer.parseInt(values[1]);
                int c = Integer.parseInt(values[2]);
                // For non-negative parts, the result depends only on a being at least 3.
                isCheckSdk = (a >= 3 && b >= 0 && c >= 0);
            } else {
                Log.w(TAG, "isHmsCoreInstalled info.versionName < 3.0.0");
            }
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                Log.e(TAG, "isHmsCoreInstalled invalid version name", e);
            }
        }
        return isCheckSdk;
    }

    /**
     * 返回 第三厂商的 {@link PushDog3th}
     *
     * @param builder
     * @return
     */
    @Override
    public PushDog obtainPushDog(PushDogDef.Builder builder) {
        return new PushDog3th(builder);
    }

    /**
     * 构建一个带有三方推送信息的 推送狗 构造者
     *
     * @param context
     * @param trustedPlatformIds 可供选择的推送渠道 {@link PushPlatform#value()}
     * @return
     */
    @Override
    public PushDogDef.Builder getPushDogBuilder(Context context, int[] trustedPlatformIds) {
        // The parent builder is extended, not replaced; each matching platform is also added to
        // the inherited supportPushList.
        PushDogDef.Builder builder = super.getPushDogBuilder(context, trustedPlatformIds);
        // Membership is a substring test on the printed array: {5, 12} becomes "[5, 12]", so an id
        // counts as present whenever its digits appear anywhere in that text.
        String strPushIds = Arrays.toString(trustedPlatformIds);
        // 是否支持华为推送
        if (strPushIds.contains(String.valueOf(PushPlatform.HW.value()))) {
            Log.d(TAG, "hms core installed , enable huawei push");
            supportPushList.add(PushPlatform.HW);
            Push huawei = new Push.Builder().platform(PushPlatform.HW).build();
            builder.push(huawei);
        }
        // 是否支持小米推送
        if (strPushIds.contains(String.valueOf(PushPlatform.XiaoMi.value()))) {
            Log.d(TAG, "enable xiaomi push");
            supportPushList.add(PushPlatform.XiaoMi);
            // Only XiaoMi gets appId and key, which PushDog3th.registerThirdPushType later passes
            // to MiPushClient.registerPush.
            Push xiaomi = new Push.Builder().platform(PushPlatform.XiaoMi).
                    appId(MetaDataUtil.getXmAppID(context)).key(MetaDataUtil.getXmAppKey(context)).build();
            builder.push(xiaomi);
        }
        // 是否支持个推
        if (strPushIds.contains(String.valueOf(PushPlatform.GT.value()))) {
            Log.d(TAG, "enable GT");
            supportPushList.add(PushPlatform.GT);
            Push getui = new Push.Builder().platform(PushPlatform.GT).build();
            builder.push(getui);
        }
        return builder;
    }


    /**
     * 处理后台推送广播中的信息
     *
     * @param context
     * @param intent
     */
    @Override
    public void dealWatcherReceiverMsg(Context context, Intent intent) {
        // Enum constants keep their identity through serialization, so comparing with == works on
        // the deserialized extra.
        if (intent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
            android.util.Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 xiaomi");
            Log.d(TAG, "buildPushDog3th onReceive push_platform xiaomi");
            // For XiaoMi, only the token marker and pass-through messages are acted on; click,
            // arrival and command callbacks from XmPushReceiver fall through with no effect.
            if (TextUtils.equals("METHOD_ON_TOKEN", intent.getStringExtra("method"))) {
                Log.d(TAG, "buildPushDog3th onReceiveRegisterResult");
                // 小米多了一层推送，管理与通道
                handleXmRegisterResult(intent);
            } else if (TextUtils.equals("onReceivePassThroughMessage", intent.getStringExtra("method"))) {
                Log.d(TAG, "buildPushDog3th onReceivePassThroughMessage");
                handleNewMsg(context, intent);
            }
        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.HW) {
            android.util.Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 huawei");
            Log.d(TAG, "buildPushDog3th onReceive push_platform Huawei");
            // For HW and GT, anything not tagged METHOD_ON_TOKEN is treated as a new message.
            if ("METHOD_ON_TOKEN".equals(intent.getStringExtra("method"))) {
                handleHuaweiPushNewToken(intent.getStringExtra("token"));
            } else {
                handleNewMsg(context, intent);
            }
        } else if (intent.getSerializableExtra("push_platform") == PushPlatform.GT) {
            android.util.Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 getui");
            Log.d(TAG, "buildPushDog3th onReceive push_platform GT");
            if ("METHOD_ON_TOKEN".equals(intent.getStringExtra("method"))) {
                handleGTRegisterResult(intent);
            } else {
                handleNewMsg(context, intent);
            }
        } else {
            // Intents without a recognised push_platform are only logged.
            android.util.Log.d(TAG, "推送关键日志=======》 接收到推送信息 ， 来自平台 unknown");
            Log.e(TAG, "buildPushDog3th onReceive push_platform GT");
        }
    }

    /**
     * 处理新的信息
     *
     * @param context
     * @param intent
     */
    @Override
    public void handleNewMsg(Context context, Intent intent) {
        // The parent's handling runs first for every platform; the checks below then add parsing
        // for one channel, and at most one matches because push_platform holds a single value.
        super.handleNewMsg(context, intent);
        if (intent.getSerializableExtra("push_platform") == PushPlatform.GT) {
            handleVelravikAndFCMAndGT_Msg(context, intent);
        }
        if (intent.getSerializableExtra("push_platform") == PushPlatform.XiaoMi) {
            handleXmMsg(context, intent);
        }
        if (intent.getSerializableExtra("push_platform") == PushPlatform.HW) {
            handleHuaweiPushNewMsg(context, intent);
        }
    }

    /**
     * 处理小米推送的消息
     *
     * @param context
     * @param intent
     */
    private synchronized void handleXmMsg(Context context, Intent intent) {
        // Only pass-through messages reach here through dealWatcherReceiverMsg, so the msg extra
        // is the MiPushMessage put by XmPushReceiver. The method is synchronized on the shared
        // instance, so concurrent XiaoMi messages are parsed and filtered one at a time.
        MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("msg");
        Log.d(TAG,"handleXmMsg" + miPushMessage.getContent());
        // JSON numbers come out of the generic map as Double, hence the (int)(double) and
        // (long)(double) casts: msg_type 4.0 becomes 4 and takes the alarm branch, and create_time
        // is truncated to a long.
        Map<String, Object> map = GsonImpl.get().toObject(miPushMessage.getContent(), Map.class);

        // A missing msg_type makes the unboxing throw, and so does a missing alert_type or
        // create_time below.
        int msg_type = (int) ((double) map.get("msg_type"));
        DbUtils dbUtils = DbUtils.create(context);
        // 类型 1、3 不处理，2 为系统消息，其余按报警消息处理
        if (msg_type != 1) {
            if (msg_type != 2 && msg_type != 3) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setPushId((String) map.get("receiver_id"));
                pushMsg.setMsgId((String) map.get("msg_id"));
                Map<String, Object> msgBody = (Map<String, Object>) map.get("msg_body");
                pushMsg.setMsgBody(GsonImpl.get().toJson(msgBody));
                pushMsg.setMsgType(PushMsgType.getMsgType((int) (double) msgBody.get("alert_type")));
                // The same alert_device_id fills both the alarm device id and the device id.
                pushMsg.setAlarmDeviceId((String) msgBody.get("alert_device_id"));
                pushMsg.setDeviceId((String) msgBody.get("alert_device_id"));
                pushMsg.setCreateTime((long) (double) map.get("create_time"));
                filterAlarmMsg(context, dbUtils, pushMsg, ((PushPlatform) intent.getSerializableExtra("push_platform")).value());
            } else if (msg_type == 2) {
                SdkBaseSysMsg uniMsgSys = new SdkBaseSysMsg();
                Map<String, Object> bodyMap = (Map<String, Object>) map.get("msg_body");
                uniMsgSys.createTime = (long) (double) map.get("create_time");
                uniMsgSys.msgId = (String) map.get("msg_id");
                uniMsgSys.msgType = SdkSysMsgType.type((int) (double) bodyMap.get("alert_type"));
                // For system messages the device id is passed as a separate argument, not stored
                // on SdkBaseSysMsg.
                filterSysMsg(context, dbUtils, uniMsgSys, ((PushPlatform) intent.getSerializableExtra("push_platform")).value(), (String) bodyMap.get("alert_device_id"));
            }
        }
    }

    /**
     * 处理新的华为推送消息
     *
     * @param context
     * @param intent
     */
    private void handleHuaweiPushNewMsg(Context context, Intent intent) {
        // The RemoteMessage is read as a parcelable under the message key, unlike XiaoMi's msg
        // key; if it is missing, handling ends with an error log.
        RemoteMessage msg = intent.getParcelableExtra("message");
        DbUtils dbUtils = DbUtils.create(context);
        if (msg == null) {
            Log.e(TAG, "handleHuaweiPushNewMsg LOGIC ERROR msg is null");
            return;
        }
        String data = msg.getData();
        String msgId = msg.getMessageId();
        Log.i(TAG, "handleHuaweiPushNewMsg id=" + msgId + ",data=" + data);
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, "empty message data, ignored.");
            return;
        }
        // A parse failure returns early here, unlike handleXmMsg, which lets parsing exceptions
        // propagate.
        Map<String, Object> map = null;
        try {
            map = GsonImpl.get().toObject(data, Map.class);
        } catch (Exception e) {
            Log.e(TAG, "parse data failed", e);
            return;
        }
        // From here the parsing mirrors handleXmMsg field for field, so a change to the payload
        // format must be made in both.
        int msg_type = (int) ((double) map.get("msg_type"));
        // 类型 1、3 不处理，2 为系统消息，其余按报警消息处理
        if (msg_type != 1) {
            if (msg_type != 2 && msg_type != 3) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setPushId((String) map.get("receiver_id"));
                pushMsg.setMsgId((String) map.get("msg_id"));
                Map<String, Object> msgBody = (Map<String, Object>) map.get("msg_body");
                pushMsg.setMsgBody(GsonImpl.get().toJson(msgBody));
                pushMsg.setMsgType(PushMsgType.getMsgType((int) (double) msgBody.get("alert_type")));
                pushMsg.setAlarmDeviceId((String) msgBody.get("alert_device_id"));
                pushMsg.setDeviceId((String) msgBody.get("alert_device_id"));
                pushMsg.setCreateTime((long) (double) map.get("create_time"));
                filterAlarmMsg(context, dbUtils, pushMsg, ((PushPlatform) intent.getSerializableExtra("push_platform")).value());
            } else if (msg_type == 2) {
                SdkBaseSysMsg uniMsgSys = new SdkBaseSysMsg();
                Map<String, Object> bodyMap = (Map<String, Object>) map.get("msg_body");
                uniMsgSys.createTime = (long) (double) map.get("create_time");
                uniMsgSys.msgId = (String) map.get("msg_id");
                uniMsgSys.msgType = SdkSysMsgType.type((int) (double) bodyMap.get("alert_type"));
                filterSysMsg(context, dbUtils, uniMsgSys, ((PushPlatform) intent.getSerializableExtra("push_platform")).value(), (String) bodyMap.get("alert_device_id"));
            }
        }
    }

    /**
     * 处理 小米推送的 注册结果
     *
     * @param intent
     */
    private void handleXmRegisterResult(Intent intent) {
        android.util.Log.d(TAG, "推送关键日志=======》 xiaomi 渠道token收到 ");
        // The msg extra here is the MiPushCommandMessage put by
        // XmPushReceiver.onReceiveRegisterResult.
        MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra("msg");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The token is the first command argument; with no arguments cmdArg is null, and on
        // success that null is still stored.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // Result code 0 is the success case; only then is the token recorded and
            // onPathTokenArrived called, while failures are only logged.
            if (message.getResultCode() == 0L) {
                log = "register_success\t" + " token:" + cmdArg;
                loadedPushList.put(PushPlatform.XiaoMi, getPushMetaData(PushChanel.XIAOMI.getChanel(), cmdArg, PushPipe.NOTIFY_PIPE));
                onPathTokenArrived();
            } else {
                log = "register_fail";
            }
        } else {
            log = message.getReason();
        }
        Log.d("onReceiveRegisterResult", log);
    }

    /**
     * 处理华为推送 token 回调
     *
     * @param token
     */
    private void handleHuaweiPushNewToken(String token) {
        android.util.Log.d(TAG, "推送关键日志=======》 huawei 渠道token收到 ");
        // Unlike the GT path, the token is stored even when it is null or empty.
        String chanel = PushChanel.HUAWEI.getChanel();
        Log.d(TAG, "handleHuaweiPushNewToken " + token);
        loadedPushList.put(PushPlatform.HW, getPushMetaData(chanel, token, PushPipe.NOTIFY_PIPE));
        onPathTokenArrived();
    }

    /**
     * 处理 个推的 token 接收回调
     *
     * @param intent
     */
    private void handleGTRegisterResult(Intent intent) {
        android.util.Log.d(TAG, "推送关键日志=======》 getui 渠道token收到 ");
        String token = intent.getStringExtra("token");
        // A missing token extra leaves loadedPushList unchanged, and onPathTokenArrived is not
        // called.
        if (token != null) {
            loadedPushList.put(PushPlatform.GT, getPushMetaData(PushChanel.GT.getChanel(), token, PushPipe.NOTIFY_PIPE));
            onPathTokenArrived();
        }
    }
}
