/*
 * Shared constants for the app: string keys for stored values and messages, int codes for the
 * registration, verification and call flows, AIDL error codes, device feature codes and media file
 * suffixes. All are compile-time constants except APP_ID. APP_ID is picked once, when the class
 * initializes, from VelravikApplication.isFlavorPCN(), so it stays fixed for the life of the
 * process. Keys are compared by exact text, so the spellings here, odd ones included, are what
 * stored data and listeners must match.
 */
package com.belvilix.util;

import app.VelravikApplication;

/**
 * 存储一些公用的常量
 */
public class ConstantValue {

    /**
     * The value is spelled "defalut"; anything matched against this key must use that exact text.
     */
    public static final String DEFAULT_MAIN = "defalut";

    /** 常量：电量不足推送消息用到 */
    public static final String BATTRY = "battry_low";

    /** 常量：发现新版本推送消息用到 */
    public static final String NEWVERSION = "new_version";

    /** 设备推送消息用到的常量 */
    public static final String DEVICE = "DEVICE";

    /**
     * This is the one-character string "0", not a number, so callers must compare it with equals,
     * not ==.
     */
    public static final String LOCALTIME = "0";

    /** AppID */
    public static final String APP_ID = VelravikApplication.isFlavorPCN() ? "104437003" : "102066963";
    /**
     * app版本号
     */
    public static final int APP_VERSION_CODE = 2000132800;
    /**
     * 注册邮箱
     */
    public static final int REGIST_EMAIL = 2;
    /**
     * 注册手机
     */
    public static final int REGIST_PHONE = 3;
    /**
     * 忘记邮箱
     */
    public static final int FORGOT_EMAIL = 0;
    /**
     * 忘记手机
     */
    public static final int FORGOT_PHONE = 1;
    /**
     * Together with FORGOT_EMAIL 0, FORGOT_PHONE 1, REGIST_EMAIL 2 and REGIST_PHONE 3, this makes
     * five distinct values 0 to 4, so one switch can tell every verify type apart.
     */
    public static final int RESET_PASSWORD = 4;

    /**
     * 数据库标识
     */
    public static final String ADD_FACE = "add_face";
    /**
     * Like ADD_FACE just above, this falls under the database-marker heading; each value is a
     * lowercase key.
     */
    public static final String ADD_PSP = "add_psp";
    public static final String FRIST_TIP = "FRIST_TIP";
    public static final String ALARM_PHYSICS = "ALARM_PHYSICS";
    public static final String ALARM_PHYSICS_DEVICE = "ALARM_PHYSICS_DEVICE";
    public static final String FAMILY = "family";

    /**
     * 常量值
     */
    public static final String USERNAME = "USERNAME";
    public static final String PHONE_CODE = "PHONE_CODE";
    public static final String NOTICE_ID = "NOTICE_ID_DEVICE";
    public static final int INIT_DEVICES_SIZE = 1000;
    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String VERIFY_CODE = "VERIFY_CODE";
    public static final String COUNTRYCODE ="COUNTRYCODE";
    public static final String IR_FIRST = "IR_FIRST";
    public static final String HUAWEI_PUSH_MSG_STATUS = "HUAWEI_PUSH_MSG_STATUS";
    public static final String DEBUG_MODE = "debug_mode";
    public static final String MEET_SWITCH_STATUS = "MEET_SWITCH_STATUS";
    public static final String MEET_DEFAULT_NUMBER = "MEET_DEFAULT_NUMBER";
    public static final String MEET_IS_ACTIVE = "MEET_IS_ACTIVE";
    public static final String PTZ_OR_OVERALL = "ptz_or_overall";
    public static final String UPDATE_RELOGIN = "UPDATE_RELOGIN";
    public static final String AGREE_TERM_SERVICE = "AGREE_TERM_SERVICE";

    /**
     * The stored text is "AGREE_TERM_SERVICE_DEV_OWNER", not the field name, so it never collides
     * with AGREE_TERM_SERVICE.
     */
    public static final String AGREE_TERM_SERVICE_OWNER = "AGREE_TERM_SERVICE_DEV_OWNER";
    public static final String AGREE_AI_SERVICE = "AGREE_AI_SERVICE";
    public static final String NEWEST_NO_ANSWER_PUSH_ID = "newestNoAnswerPushId";
    /**
     * The value is the NEWEST_NO_ANSWER_PUSH_ID value plus "_ignore", so the two keys stay
     * distinct while sharing a prefix.
     */
    public static final String NEWEST_NO_ANSWER_PUSH_IGNORE_ID = "newestNoAnswerPushId_ignore";

    public static final String VOIP_CALL = "call";

    /**
     * call 呼叫状态
     */
    public static final int RESULT_VOIP_STATUS_NO_ANSWER = 0;// 无人接听(发起的呼叫)
    public static final int RESULT_VOIP_STATUS_ACCEPT = 1;// 接受呼叫

    public static final int RESULT_VOIP_STATUS_REFUSE = 2;// 拒绝呼叫

    public static final int RESULT_VOIP_STATUS_TIMEOUT = 3;// 过期呼叫(接收的呼叫)

    /**
     * The call statuses run 0 to 5 with no gaps or repeats, so each result maps to exactly one
     * state.
     */
    public static final int RESULT_VOIP_STATUS_END = 4;
    public static final int RESULT_VOIP_STATUS_OTHER = 5;// 通话中(再次接到其他来电)

    public static final String FRIST_LOAD = "first_load";

    public static final String IN_PLUGINS = "in_plugins";

    public static final String AUTO_PLAY = "AUTO_PLAY";

    // 远程控制页面的
    public static final String NEED_TO_MESSAGEACTIVITY = "need_to_messageActivity";

    /**
     * The value is NEED_TO_MESSAGEACTIVITY's text plus "_flag", which gives a second key distinct
     * from the first.
     */
    public static final String NEED_TO_MESSAGEACTIVITY_FLAG =
            "need_to_messageActivity_flag";

    public static final String DECORATE="decorate";
    /**
     * The stored text is "initCameraDevice", which has nothing to do with the field name;
     * receivers see only that string.
     */
    public static final String PER_AUTH_FUNCTION="initCameraDevice";
    public static final String ADD_REMOTE_CONTROL="add_remote_control";
    public static final String INVOKE_REMOTE_CONTROL = "invoke_remote_control";
    public static final String INVOKE_AI_CONTROL = "invoke_ai_control";
    public static final String INSTALL_GUIDE_DEVICE = "INSTALL_GUIDE_DEVICE";
    public static final String DELETE_SHARE_DEVICE = "deleteShareDevice";
    public static final String DELETE_HOME_DEVICE = "deleteHomeDevice";
    public static final String DEVICE_DATA_CHANGEED = "deviceDataChanged";
    public static final String NOTIFY_PLUGIN_ALARM_MESSAGE = "notifyPluginAlarmMessage";
    public static final String TERM_SHARE_AGREED_DEVICE = "term_share_agreed_device";
    public static final String TERM_SHARE_DELETE_DEVICE = "term_share_delete_device";


    /**
     * update
     */
    public static final String CHECK_NEW_FIRMWARE_DATA = "checkNewFirmwareData";

    /**
     * Its value "PUSH_MSG_DEVICE" differs from NOTICE_ID's "NOTICE_ID_DEVICE", so the two message
     * ids are kept under separate keys.
     */
    public static final String PUSH_MSG_ID = "PUSH_MSG_DEVICE";

    public static final String OWNER = "owner";

    public static final String TAMPER = "tamper";

    public static final String PTZ = "ptz";

    public static final String OVERALL = "overall";

    public static final String FAVORITES = "FAVORITES";
    public static final String TO_LIVE = "TO_LIVE";

    public static final String TIMELINE_GUIDE = "TIMELINE_GUIDE";
    public static final String PSP_FIRST = "PSP_FIRST";
    public static final String PANORAMA_FIRST = "PANORAMA_FIRST";
    public static final String NEW_FAVO_IMAGE_PATH = "NEW_FAVO_IMAGE_PATH";
    /**
     * Unlike the keys around it, this holds a full web address that is used as it is, not as a
     * lookup key.
     */
    public static final String BUY_DECORATE = "https://m.vmall.com/product/10086401941487.html";

    public static final String SLIDE_FIRST = "SLIDE_FIRST";

    /**
     * Interface fields are implicitly public static final, so callers read these as
     * ConstantValue.Suffix.MP4 and so on; note that JPEG holds ".jpg", not ".jpeg".
     */
    public interface Suffix {
        String MP4 = ".mp4";
        String PNG = ".png";
        String MKV = ".mkv";
        String DNAV = ".dnav";
        String JPEG = ".jpg";
    }

    // 视频封装AIDL 错误码
    public static final String AIDL_EVENT_ERROCODE_REAL_VIDEO = "1001"; // 实时视频无码流
    public static final String AIDL_EVENT_ERROCODE_CLOUD_VIDEO = "1002";  // 录像无码流
    public static final String AIDL_EVENT_ERROCODE_SD_VIDEO = "1003";  // 本地sd卡录像无码流
    public static final String AIDL_EVENT_ERROCODE_ACCOUNT = "1004";  // 账号多用户
    public static final String AIDL_EVENT_ERROCODE_VOIP_CONNECT = "1005";  // 呼叫连接
    public static final String AIDL_EVENT_ERROCODE_VOIP_HANGUP = "1006";  // 呼叫挂断
    public static final String AIDL_EVENT_ERROCODE_PRESET_POSITION = "1007";  // 云台预置位未设置
    /**
     * The error codes 1001 to 1009 are strings, not ints, so they must be compared with equals
     * against the event code text.
     */
    public static final String AIDL_EVENT_ERROCODE_QUALITY = "1008";
    public static final String AIDL_EVENT_ERROCODE_AR = "1009";

    /**
     * Its text "0" is the same as LOCALTIME's, so only the context in which a value arrives tells
     * the two apart.
     */
    public static final String AIDL_EVENT_VOIP = "0";  // app调用门铃插件 voip

    /**
     * Success is 0. The stage codes run 1 to 4 and the local errors 10011 to 10018, so the two
     * ranges never overlap and one int field can carry either kind.
     */
    public static final int AIDL_EVENT_VOIP_SUCCESS = 0;
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_1 = 1;//voip登陆
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_2 = 2;//呼叫
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_3 = 3;//视频
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_4 = 4;//失败
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_11 = 10011;//错误码 本地 呼叫没有收到响应
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_12 = 10012;//错误码 本地 呼叫被拒绝
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_13 = 10013;//错误码 本地 没有空闲呼叫可以使用
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_14 = 10014;//错误码 本地 无法找到空闲呼叫
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_15 = 10015;//错误码 本地 APP 退到后台
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_16 = 10016;//错误码 本地 卡顿
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_17 = 10017;//错误码 本地 主动挂断
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_18 = 10018;//错误码 本地 来电拒接

    public static final int REMOTE_CONTROL = 1066; // 定制客户端标识
    public static final String REMOTE_PUSH_MESSAGE_TYPE_LOW_BATTERY_POWER = "lowPower";

    /**
     * These feature codes are written in hex; 0x100E is 4110 and 0x102A is 4138, so logs that
     * print decimal show those numbers.
     */
    public static final int DANAVIDEO_FEATURE_HAVE_ZOOM_LENS      = 0x100E;    /* 设备端带有变倍镜头 */
    public static final int DANAVIDEO_FEATURE_HAVE_ENLARGING_LENS = 0x100F;    /* 设备端带有放大镜头 */
    public static final int DANAVIDEO_FEATURE_HAVE_PSP            = 0x102A;    /* 设备带有预置位 */
    public static final int DANAVIDEO_FEATURE_HAVE_VISUALIZER     = 0x1032;    /* 判断设备是否支持可视机跟随 */


}
