/*
 * Holds the string keys of Intent extras passed between pages, along with the int codes stored
 * under some of them. Those codes cover where a page was opened from, which password rule to
 * check, which reset flow to run, and which connection attempt is being made. The codes in each
 * group are distinct within that group but overlap no other group, so a receiver compares against
 * the group matching the key it read. Sender and receiver must use the same constant, because a
 * key differing by one character reads back as absent.
 */
package com.velravik.video.adddevice.constant;

/**
 * 一些跳转时传递的参数的key值
 */
public class IntentConstant {
    /**
     * 从哪跳转过来
     */
    public static final String INTENT_ACTION_FROM = "action";
    /**
     * Codes stored under INTENT_ACTION_FROM; 2001 to 2006 leave 2005 unused, so a receiver
     * switching on them should have a default branch.
     */
    public static final int INTENT_ACTION_FROM_AP_SEARCH = 2001;
    public static final int INTENT_ACTION_FROM_SCAN = 2002;//扫码
    public static final int INTENT_ACTION_FROM_HAND = 2003;//手动添加
    /**
     * Stored under the same "action" key as the FROM codes, but it names where to go next rather
     * than where the page came from.
     */
    public static final int INTENT_ACTION_TO_WIFI_WITH_BACK = 2004;
    public static final int INTENT_ACTION_FROM_DEBUG2 = 2006;
    /**
     * 跳转到配置Wifi界面传入的设备序列号
     */
    public static final String INTENT_ACTION_DEVICE_ID = "device_id";
    /**
     * Keys the Wi-Fi setup page reads alongside the device serial number above.
     */
    public static final String INTENT_ACTION_WIFI_INFO = "wifi_info";
    /**
     * Same string as INTENT_ACTION_INTENT_TYPE below, so the two names read and write one extra
     * and a second put replaces the first.
     */
    public static final String INTENT_ACTION_SCAN_TYPE = "scan_type";
    public static final String INTENT_ACTION_PASSWORD = "password";
    public static final String INTENT_ACTION_IS_CONFIRM_PWD = "is_confirm_pwd";

    /**
     * 配网类型
     */
    public static final String INTENT_ACTION_CONNECTION_MODE = "connection_mode";
    /**
     * 二维码扫描的结果类型
     */
    public static final String INTENT_ACTION_INTENT_TYPE = "scan_type";
    /**
     * 添加设备后的设备所有者
     */
    public static final String INTENT_ACTION_OWNER_NAME = "owner_name";
    /**
     * 密码帮助
     */
    public static final String INTENT_ACTION_PASSWORD_HELP = "password_help";

    /**
     * 设置密码时,验证密码规则类型
     */
    public static final String INTENT_ACTION_CHECK_PWD_TYPE = "check_pwd_type";
    /**
     * 检查密码类型:设备锁
     */
    public static final int CHECK_PWD_TYPE_LOCK = 1001;
    /**
     * 检查密码类型:设备分享
     */
    public static final int CHECK_PWD_TYPE_SHARE = 1002;

    /**
     * 检查密码类型:重置模式
     */
    public static final int CHECK_PWD_TYPE_RESET = 1003;
    /**
     * 重置类型
     */
    public static final String INTENT_ACTION_RESET_TYPE = "reset_type";
    /**
     * 找回密码
     */
    public static final int RESET_TYPE_FIND_PWD = 10001;
    /**
     * 初始化设备密码
     */
    public static final int RESET_TYPE_INIT_PWD = 10002;
    /**
     * 重置密码
     */
    public static final int RESET_TYPE_RESET_PWD = 10003;

    /**
     * 连接方式，重试
     */
    public static final int LINK_TYPE_RETRY = 3002;
    /**
     * Link-type codes run 3001 for the first attempt, 3002 for a retry, and 3003 for another way
     * of connecting.
     */
    public static final int LINK_TYPE_ANOTHER = 3003;
    public static final int LINK_TYPE_FIRST = 3001;


    /**
     * Keys for opening video playback, for example a local file path plus its timestamp and
     * channel.
     */
    public static final String INTENT_ACTION_VIDEO_DATA_TYPE = "data_type";//视频类型
    public static final String INTENT_ACTION_VIDEO_FILE_PATH = "file_path";//本地视频路径
    public static final String INTENT_ACTION_VIDEO_TIMESTAMP = "timestamp";//视频时间戳
    public static final String INTENT_ACTION_VIDEO_HEIGHT = "height";//画面高度
    public static final String INTENT_ACTION_VIDEO_CHANNEL = "channel";//通道
    public static final String INTENT_ACTION_VIDEO_FROM_LIST = "from_list";
    public static final String INTENT_ACTION_VIDEO_FRAGMENT_FROM = "fragment_from";
    public static final String INTENT_ACTION_VIDEO_PUSH_MSG = "push_msg";
    public static final String INTENT_ACTION_CLOUD_OPEN = "cloud_open";
}
