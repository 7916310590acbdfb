/*
 * Holds the shared string keys, action names, flags, request codes and state numbers that other
 * code refers to by name, so that each value is written once. Apart from the nested DeviceKeys
 * helper, every member is a constant with no behaviour. DeviceKeys turns a uid into per-user
 * storage keys by appending the result of Sha256Util.sha256Hex(uid) to a fixed prefix, so the keys
 * for one uid share a suffix and differ only in their prefix.
 */
package com.lanlevio.adapter.lemon;

public class AppConstants {


    /**
     * Both key builders send the uid through toSafeKey. Changing toSafeKey therefore changes every
     * SN key and bind time key at once, and values saved under the old keys can no longer be
     * found.
     */
    public static final class DeviceKeys {

        public final static String SN_KEY_PREFIX = "DEVICE_SN_";
        public final static String BIND_TIME_KEY_PREFIX = "DEVICE_BIND_TIME_";

        /**
         * The suffix comes straight from Sha256Util.sha256Hex, so what happens on a null uid is up
         * to that helper.
         */
        public static String toSafeKey(String uid){
            return Sha256Util.sha256Hex(uid);
        }

        /**
         * The prefix comes first, then the digest: for uid u1 the key is DEVICE_SN_ followed by
         * the digest text of u1.
         */
        public static String getDeviceSnKey(String uid){
            return SN_KEY_PREFIX + toSafeKey(uid);
        }

        public static String getDeviceBindTimeKey(String uid){
            return BIND_TIME_KEY_PREFIX + toSafeKey(uid);
        }
    }

    /**
     * These String and int fields are compile-time constants, which Java copies into the classes
     * that use them, so a changed value only takes effect in code that is recompiled.
     */
    public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";

    public static final String EMPTY_STRING = "";

    public static final int BASE_REQUEST_CODE = 1000;

    /**
     * The five states are the consecutive ints 0 to 4, and code that stores or compares these
     * numbers depends on the exact values, not only on the names.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    /**
     * Several string flags have an int code declared beside them: this one has 3, the talk tips
     * flag 4, the capture record tips flag 0 and the PTZ control and position flag 1. OVERALL_FLAG
     * and the other flags have no code.
     */
    public static final String PTZ_OR_OVERALL_FLAG = "ptz_or_overall";
    public static final int PTZ_OR_OVERALL_CODE = 3;

    public static final String OVERALL_FLAG = "overall";

    public static final String PTZ_CONTROL_AND_POSITION_FLAG = "ptzControlAndPosition";

    public static final String VIDEO_PLUGIN_PACKAGE = "com.garviza.video.plugin";

    public static final String NEW_VERSION_FLAG = "new_version";

    public static final String DECORATE_FLAG = "decorate";

    public static final String DEBUG_MODE_FLAG = "debug_mode";

    public static final String SHOW_TALK_TIPS_FLAG = "show_talk_tips";
    public static final int SHOW_TALK_TIPS_CODE = 4;

    public static final String CAPTURE_RECORD_TIPS_FLAG = "capture_record_tips";
    public static final int CAPTURE_RECORD_TIPS_CODE = 0;

    /**
     * Unlike DeviceKeys, these prefixes have no helper, so each caller appends its own suffix.
     */
    public static final String FIRMWARE_NOTIFIED_TIME_PREFIX = "FIRMWARE_NOTIFIED_TIME_";
    public static final String FIRMWARE_NOTIFIED_VERSION_PREFIX = "FIRMWARE_NOTIFIED_VERSION_";

    public static final int PUSH_REQUEST_CODE = 1066;
    public static final int FIXED_CODE = 2000132800;
    public static final int PTZ_CONTROL_AND_POSITION_CODE = 1;

    public static final String TERM_SHARE_DELETE_DEVICE_ACTION = "term_share_delete_device";

    public static final String TERM_SHARE_AGREED_DEVICE_ACTION = "term_share_agreed_device";

    public static final String TERM_SERVICE_ACTION_TIMESTAMP_KEY = "TERM_SERVICE_ACTION_TIMESTAMP";

    public static final String AUTO_PLAY_KEY = "AUTO_PLAY";
    public static final String FAVORITES_KEY = "FAVORITES";
    public static final String DEVICE_KEY = "DEVICE";
    public static final String NEW_FAVO_IMAGE_PATH_KEY = "NEW_FAVO_IMAGE_PATH";

    public static final String VERIFY_TYPE_KEY = "VERIFY_TYPE";
    public static final String VERIFY_CODE_KEY = "VERIFY_CODE";
    public static final String USERNAME_KEY = "USERNAME";
    public static final String COUNTRY_CODE_KEY = "COUNTRYCODE";
    public static final String PHONE_CODE_KEY = "PHONE_CODE";
    public static final String AGREE_TERM_SERVICE_KEY = "AGREE_TERM_SERVICE";
    public static final String UPDATE_RELOGIN_KEY = "UPDATE_RELOGIN";
    public static final String TIMELINE_GUIDE_KEY = "TIMELINE_GUIDE";
    public static final String PANORAMA_FIRST_KEY = "PANORAMA_FIRST";
    public static final String SLIDE_FIRST_KEY = "SLIDE_FIRST";
    public static final String PSP_FIRST_KEY = "PSP_FIRST";
    public static final String IR_FIRST_KEY = "IR_FIRST";
    public static final String AGREE_AI_SERVICE_KEY = "AGREE_AI_SERVICE";
    public static final String DEFAULT_VALUE = "defalut";

    /**
     * Each name carries its own value, so changing a value also means renaming the constant to
     * keep the two in step.
     */
    public static final int REQUEST_CODE_4110 = 4110;
    public static final int REQUEST_CODE_4111 = 4111;
    public static final int REQUEST_CODE_4138 = 4138;
    public static final int REQUEST_CODE_4146 = 4146;

    public static final String DELETE_SHARE_DEVICE_ACTION = "deleteShareDevice";
    public static final String DELETE_HOME_DEVICE_ACTION = "deleteHomeDevice";
    public static final String NOTIFY_UPLOAD_LOG_ACTION = "notifyUploadLog";
    public static final String NOTIFY_PLUGIN_ALARM_ACTION = "notifyPluginAlarmMessage";
    public static final String INIT_CAMERA_DEVICE_ACTION = "initCameraDevice";
    public static final String DEVICE_DATA_CHANGED_ACTION = "deviceDataChanged";
    /**
     * ZERO_STRING and STATUS_OK below both hold "0" but are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String ZERO_STRING = "0";
    public static final String IN_PLUGINS_KEY = "in_plugins";
    public static final String NEED_TO_MESSAGE_ACTIVITY_KEY = "need_to_messageActivity";
    public static final String VOIP_CALL_ACTION = "voipCall";
    public static final String CALL_ACTION = "call";
    public static final String PRIMARY_PRODUCT_CODE = "12QLNS7P";
    public static final String SECONDARY_PRODUCT_CODE = "12QLNZBL";

    public static final String ADD_FACE_ACTION = "add_face";
    public static final String ADD_PSP_ACTION = "add_psp";
    public static final String ADD_REMOTE_CONTROL_ACTION = "add_remote_control";
    public static final String INVOKE_REMOTE_CONTROL_ACTION = "invoke_remote_control";
    public static final String INVOKE_AI_CONTROL_ACTION = "invoke_ai_control";

    /**
     * Role codes run from 0 to 2, and only the owner and family codes have matching role strings
     * below.
     */
    public static final int ROLE_NONE_CODE = 0;
    public static final int OWNER_ROLE_CODE = 1;
    public static final int FAMILY_ROLE_CODE = 2;

    public static final String OWNER_ROLE = "owner";
    public static final String FAMILY_ROLE = "family";

    public static final String HUAWEI_PUSH_MSG_STATUS_KEY = "HUAWEI_PUSH_MSG_STATUS";

    /**
     * Status and message codes are Strings, so they must be compared with equals, not ==, against
     * values read at run time.
     */
    public static final String STATUS_OK = "0";
    public static final String MSG_CODE_1001 = "1001";

    public static final String MSG_CODE_1002 = "1002";

    public static final String MSG_CODE_1003 = "1003";

    public static final String MSG_CODE_1004 = "1004";

    public static final String MSG_CODE_1005 = "1005";

    public static final String MSG_CODE_1006 = "1006";

    public static final String MSG_CODE_1007 = "1007";

    public static final String MSG_CODE_1008 = "1008";

    public static final String MSG_CODE_1009 = "1009";

    //文件后缀名
    public interface FileExtensions {
        /**
         * Interface fields are implicitly public static final. Each value carries its leading dot,
         * so it is appended straight to a base name: photo plus PNG_EXTENSION gives photo.png.
         */
        String PNG_EXTENSION = ".png";
        String JPG_EXTENSION = ".jpg";
        String DNAV_EXTENSION = ".dnav";
        String MP4_EXTENSION = ".mp4";
    }
}
