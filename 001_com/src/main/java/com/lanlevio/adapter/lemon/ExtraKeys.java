/*
 * Gathers string keys and integer codes as public static final constants so separate callers use
 * identical literals. Being compile-time constants, their values are inlined into the code that
 * uses them, so changing one needs those callers recompiled to take effect.
 */
package com.lanlevio.adapter.lemon;

public class ExtraKeys {

    public static final String CHECK_PWD_TYPE = "check_pwd_type";
    public static final String IS_CONFIRM_PWD = "is_confirm_pwd";

    public static final String DEVICE_INFOS = "device_infos";
    public static final String AI_DETECTION_CONFIG = "ai_detection_config";

    //人脸用户
    public static final String FACE_USER = "face_user";

    /**
     * Each code's value equals the number in its name, e.g. CODE_1002 is 1002.
     */
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;

    //设备id
    public static final String DEVICE_ID = "device_id";

    public static final String DATA_TYPE = "data_type";

    //是否语音提醒
    public static final String IS_VOICE_REMINDER = "is_voice_reminder";
    public static final String TIMESTAMP = "timestamp";
    //推送消息
    public static final String PUSH_MSG = "push_msg";
    //设备的连接模式
    public static final String CONNECTION_MODE = "connection_mode";
    //wifi信息
    public static final String WIFI_INFO = "wifi_info";
    /**
     * Same string as DEVICE_ID, so both constants address one key and either can read a value
     * stored under the other.
     */
    public static final String DEVICE_ID_2 = "device_id";

    public static final String DEVICE_PIN = "device_pin";
    public static final String PRODUCT_CODE = "product_code";
    public static final String IS_FROM_APP = "is_from_app";

    //扫描类型
    public static final String SCAN_TYPE = "scan_type";
    /**
     * Shares its value with SCAN_TYPE, so the two are interchangeable.
     */
    public static final String SCAN_TYPE_2 = "scan_type";
    //主人名称
    public static final String OWNER_NAME = "owner_name";

    /**
     * Shares its value with DATA_TYPE, so the two are interchangeable.
     */
    public static final String DATA_TYPE_2 = "data_type";
    public static final String FROM_LIST = "from_list";

    //通道
    public static final String CHANNEL = "channel";

    //文件路径
    public static final String FILE_PATH = "file_path";
    /**
     * This and PUSH_MSG_2 repeat the strings of TIMESTAMP and PUSH_MSG.
     */
    public static final String TIMESTAMP_2 = "timestamp";
    //推送消息
    public static final String PUSH_MSG_2 = "push_msg";
    //高度
    public static final String HEIGHT = "height";
    public static final String FRAGMENT_FROM = "fragment_from";
    //是否开启云存
    public static final String CLOUD_OPEN = "cloud_open";
    //密码
    public static final String PASSWORD = "password";
    public static final String PASSWORD_HELP = "password_help";
    //重置密码类型
    public static final String RESET_TYPE = "reset_type";
}
