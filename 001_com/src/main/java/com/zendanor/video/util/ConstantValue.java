/*
 * Holds constants the rest of the app reads by name: integer codes for verification flows and
 * events, string keys, media file suffixes, and codes for events reported over an AIDL link. The
 * nested DeviceConstants class builds per-device keys by putting a fixed prefix before the SHA-256
 * hash of a device serial, so the raw serial is not part of the key. Nothing here holds state, and
 * no call order is required.
 */
package com.zendanor.video.util;

import com.garviza.foundation.hash.SHA256Util;

public class ConstantValue {
    public static final int REMOTE_CONTROL = 1066;
    /**
     * The five verification codes, FORGOT_EMAIL through RESET_PASSWORD, use 0 to 4 with no value
     * repeated, so a single int can say which flow is running. REMOTE_CONTROL's 1066 is outside
     * that range.
     */
    public static final int RESET_PASSWORD = 4;//reset password
    public static final int REGIST_EMAIL = 2; //regist email
    public static final int REGIST_PHONE = 3;
    public static final int FORGOT_EMAIL = 0;
    public static final int FORGOT_PHONE = 1;
    public static final String USERNAME = "USERNAME";
    public static final String PHONE_CODE = "PHONE_CODE";
    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String VERIFY_CODE = "VERIFY_CODE";
    public static final String OWNER = "owner";
    public static final String FAMILY = "family";
    public static final String LOCALTIME = "0";
    public static final String IN_PLUGINS = "in_plugins";
    public static final String INVOKE_REMOTE_CONTROL = "invoke_remote_control";
    public static final String REMOTE_BIND_PLUGIN_NAME = "com.garviza.video.plugin";//远程绑定插件包名
    public static final String DEBUG_MODE = "debug_mode";

    /**
     * Fields of an interface are implicitly public static final, so these suffixes act as
     * constants. FileUtil adds PNG to the end of thumbnail file names.
     */
    public interface Suffix {
        String PNG = ".png";
        String JPEG = ".jpg";
        String MP4 = ".mp4";
        String DNAV = ".dnav";
    }

    public static final String NOTIFY_PLUGIN_ALARM_MESSAGE = "notifyPluginAlarmMessage";//host通知插件报警消息发生

    public static final String TERM_SERVICE_ACTION_TIMESTAMP = "TERM_SERVICE_ACTION_TIMESTAMP";

    public static final String UPDATE_RELOGIN = "UPDATE_RELOGIN";

    public static final String NEWVERSION = "new_version";

    //短视频插件使用功能标记
    public static final String IR_FIRST = "IR_FIRST";
    public static final String PSP_FIRST = "PSP_FIRST";
    public static final String PANORAMA_FIRST = "PANORAMA_FIRST";
    public static final String SLIDE_FIRST = "SLIDE_FIRST";
    public static final String INVOKE_AI_CONTROL = "invoke_ai_control";
    public static final String DEVICE = "DEVICE";

    public static final String VOIP_CALL = "call";
    public static final String AUTO_PLAY = "AUTO_PLAY";

    public static final String CAPTURE_RECORD_TIPS = "capture_record_tips";
    public static final String FAVORITES = "FAVORITES";
    public static final String NEW_FAVO_IMAGE_PATH = "NEW_FAVO_IMAGE_PATH";

    public static final String PTZ = "ptzControlAndPosition";
    public static final String PER_AUTH_FUNCTION = "initCameraDevice";

    public static final String PTZ_OR_OVERALL = "ptz_or_overall";
    public static final String OVERALL = "overall";

    /**
     * Each helper hashes the serial with SHA256Util, so the same serial always gives the same key,
     * and two serials share a key only if their hashes match. The prefixes keep the serial key and
     * the bind-time key for one device apart.
     */
    public static final class DeviceConstants{
        private static final String DEVICE_SN = "DEVICE_SN_";
        public static String getSnKey(String sn){
            return DEVICE_SN + SHA256Util.getSHA256(sn);
        }
        private static final String DEVICE_BIND_TIME = "DEVICE_BIND_TIME_";
        public static String getDeviceBindTimeKey(String sn){
            return DEVICE_BIND_TIME + SHA256Util.getSHA256(sn);
        }

        /**
         * Returns the bare hash with no prefix, so this file name never equals the key from
         * getSnKey or getDeviceBindTimeKey for the same serial.
         */
        public static String getSharePrefaceDeviceFileName(String sn){
            return SHA256Util.getSHA256(sn);
        }
    }

    public static final int APP_VERSION_CODE = 2000132800;
    public static final String AGREE_TERM_SERVICE = "AGREE_TERM_SERVICE";
    public static final String AGREE_AI_SERVICE = "AGREE_AI_SERVICE";

    public static final String DECORATE = "decorate";
    public static final String COUNTRYCODE = "COUNTRYCODE";
    public static final String NEED_TO_MESSAGEACTIVITY = "need_to_messageActivity";

    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    public static final String HUAWEI_PUSH_MSG_STATUS = "HUAWEI_PUSH_MSG_STATUS";

    /**
     * Both values end in an underscore, like the DeviceConstants prefixes that are joined to a
     * hash, so they read as prefixes, not as complete keys.
     */
    public static final String FIRMWARE_NOTIFIED_VERSION = "FIRMWARE_NOTIFIED_VERSION_";
    public static final String FIRMWARE_NOTIFIED_TIME = "FIRMWARE_NOTIFIED_TIME_";
    public static final String TIMELINE_GUIDE = "TIMELINE_GUIDE";
    public static final int INIT_DEVICES_SIZE = 1000;

    //华为商城购买地址
    public static final String BUY_DECORATE = "https://m.vmall.com/product/10086401941487.html";

    public static final String ADD_FACE = "add_face";
    public static final String ADD_REMOTE_CONTROL = "add_remote_control";
    public static final String ADD_PSP = "add_psp";
    public static final String HOST_FROM_FENRAVIO = "host_from_fenravio";

    public static final String AIDL_FUNC_VOIP_CALL = "voipCall";
    /**
     * The values overlap between groups: AIDL_EVENT_VOIP_SUCCESS and
     * AIDL_EVENT_VOIP_CONNECT_ERROR_CODE_0 are both 0, and ERROR_CODE_1 and CONNECT_ERROR_CODE_1
     * are both 1. A received number only has meaning once you know which group it belongs to.
     * AIDL_EVENT_VOIP itself is the String "0", not an int.
     */
    public static final String AIDL_EVENT_VOIP = "0";
    public static final int AIDL_EVENT_VOIP_SUCCESS = 0;
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_1 = 1;
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_2 = 2;
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_3 = 3;
    public static final int AIDL_EVENT_VOIP_ERROR_CODE_4 = 4;
    public static final int AIDL_EVENT_VOIP_CONNECT_ERROR_CODE_0 = 0;
    public static final int AIDL_EVENT_VOIP_CONNECT_ERROR_CODE_1 = 1;
    /**
     * These error codes are the Strings "1001" to "1009" in sequence, so they must be compared
     * with equals, not as numbers.
     */
    public static final String AIDL_EVENT_ERROCODE_REAL_VIDEO = "1001";
    public static final String AIDL_EVENT_ERROCODE_CLOUD_VIDEO = "1002";
    public static final String AIDL_EVENT_ERROCODE_SD_VIDEO = "1003";
    public static final String AIDL_EVENT_ERROCODE_ACCOUNT = "1004";
    public static final String AIDL_EVENT_ERROCODE_VOIP_CONNECT = "1005";
    public static final String AIDL_EVENT_ERROCODE_VOIP_HANGUP = "1006";
    public static final String AIDL_EVENT_ERROCODE_PRESET_POSITION = "1007";
    public static final String AIDL_EVENT_ERROCODE_QUALITY = "1008";
    public static final String AIDL_EVENT_ERROCODE_AR = "1009";

    //收到设备分享收拾，增加默认壁纸
    public static final String TERM_SHARE_AGREED_DEVICE = "term_share_agreed_device";
    //  默认壁纸
    public static final String DEFAULT_MAIN = "defalut";

    //同意分享后，删除设备
    public static final String TERM_SHARE_DELETE_DEVICE = "term_share_delete_device";
    /**
     * Unlike the snake_case term_share_* keys above, these values are camelCase, so any match
     * against them must use the exact text.
     */
    public static final String DELETE_SHARE_DEVICE = "deleteShareDevice";
    public static final String DELETE_HOME_DEVICE = "deleteHomeDevice";
    public static final int DANAVIDEO_FEATURE_HAVE_ENLARGING_LENS = 4111;
    public static final int DANAVIDEO_FEATURE_HAVE_ZOOM_LENS = 4110;
    public static final int DANAVIDEO_FEATURE_HAVE_PSP = 4138;
    public static final int DANAVIDEO_FEATURE_HAVE_VISUALIZER = 4146;

    public static final String DEVICE_DATA_CHANGEED = "deviceDataChanged";

    public static final String TALK_TIPS_SHOW = "show_talk_tips";
}
