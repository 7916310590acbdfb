/*
 * Holds the string keys used to put and read extras on Android Intents passed between screens,
 * plus int codes sent as values under two of those keys. Several constants share one string: the
 * two scan-type keys, the two push-message keys, and the data_type, device_id and timestamp pairs.
 * Either name of a pair therefore reads what the other wrote.
 */
package com.zendanor.video.device.constant;

/**
 * 用于Intent传值, 简化Acitity之间的传值.
 * 设置将同一个键值对应的Key/Value定义在同一个注释块之下
 */
public class IntentConstant {

    /**
     * type
     */
    public static final String INTENT_ACTION_INTENT_TYPE = "scan_type";
    /**
     * deviceId
     */
    public static final String INTENT_ACTION_DEVICE_ID = "device_id";

    /**
     * channel
     */
    public static final String INTENT_ACTION_VIDEO_CHANNEL = "channel";

    /**
     * timestamp
     */
    public static final String INTENT_ACTION_VIDEO_TIMESTAMP = "timestamp";

    /**
     * file path
     */
    public static final String INTENT_ACTION_VIDEO_FILE_PATH = "file_path";

    /**
     * push msg
     */
    public static final String INTENT_ACTION_VIDEO_PUSH_MSG = "push_msg";
    /**
     * 标识从Push/消息过来的
     */
    public static final String KEY_PUSH_MSG = "push_msg";

    /**
     * 影像预览的高度
     */
    public static final String INTENT_ACTION_VIDEO_HEIGHT = "height";

    /**
     * data type
     */
    public static final String INTENT_ACTION_VIDEO_DATA_TYPE = "data_type";

    /**
     * Same string as INTENT_ACTION_VIDEO_DATA_TYPE, so a value put under one key is found under
     * the other; the same holds for the device_id and timestamp pairs below.
     */
    public static final String KEY_DATA_TYPE = "data_type";

    public static final String KEY_DEVICE_ID = "device_id";

    public static final String KEY_TIMESTAMP = "timestamp";

    public static final String INTENT_ACTION_CONNECTION_MODE = "connection_mode";
    public static final String INTENT_ACTION_IS_CONFIRM_PWD = "is_confirm_pwd";

    public static final String INTENT_ACTION_PRODUCT_CODE = "product_code";

    public static final String INTENT_ACTION_PASSWORD = "password";

    public static final String INTENT_ACTION_PASSWORD_HELP = "password_help";

    public static final String INTENT_ACTION_WIFI_INFO = "wifi_info";
    public static final String INTENT_ACTION_DEVICE_INFOS = "device_infos";
    public static final String INTENT_ACTION_OWNER_NAME = "owner_name";
    public static final String INTENT_ACTION_SCAN_TYPE = "scan_type";
    public static final String INTENT_ACTION_VIDEO_FROM_LIST = "from_list";
    public static final String INTENT_ACTION_VIDEO_FRAGMENT_FROM = "fragment_from";
    public static final String INTENT_ACTION_CLOUD_OPEN = "cloud_open";

    /**
     * Values for these two keys are the int codes below, matched by prefix: CHECK_PWD_TYPE_* for
     * check_pwd_type and RESET_TYPE_* for reset_type.
     */
    public static final String INTENT_ACTION_CHECK_PWD_TYPE = "check_pwd_type";
    public static final String INTENT_ACTION_RESET_TYPE = "reset_type";


    /**
     * The check-password codes start at 1001 and the reset codes at 10001, so the two sets never
     * overlap and a reader can tell which set an int came from.
     */
    public static final int CHECK_PWD_TYPE_LOCK = 1001;
    public static final int CHECK_PWD_TYPE_SHARE = 1002;
    public static final int CHECK_PWD_TYPE_RESET = 1003;

    public static final int RESET_TYPE_FIND_PWD = 10001;
    public static final int RESET_TYPE_INIT_PWD = 10002;
    public static final int RESET_TYPE_RESET_PWD = 10003;
}
