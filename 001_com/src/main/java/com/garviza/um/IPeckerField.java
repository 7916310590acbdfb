/*
 * Groups the string constants used as analytics event names and field keys into nested interfaces,
 * one per screen or feature. Constants in an interface are implicitly public static final, so
 * UmFieldBuilder, which implements Common, reads those keys unqualified. Every value across all
 * groups is distinct, which keeps each name tied to one event or field.
 */
package com.garviza.um;

public interface IPeckerField {


    /**
     * Field keys shared by all events. UmFieldBuilder.addCommonSubFields fills six of them
     * (username, phone_bland, phone_mode, phone_version, country_code, app_mode), and the rest are
     * generic names such as result, type and code.
     */
    interface Common {
        String APP_MODE_KEY = "app_mode";
        /**
         * Key under which UmFieldBuilder stores Build.BRAND; the value string is sent as written,
         * so changing it renames the field in reports.
         */
        String PHONE_BLAND_KEY = "phone_bland";
        String PHONE_MODE_KEY = "phone_mode";
        String PHONE_VERSION_KEY = "phone_version";
        String COUNTRY_CODE_KEY = "country_code";
        String USER_NAME_KEY = "username";

        String DEVICE_ID = "device_id";
        String RESULT = "result";
        String TYPE = "type";
        String PRODUCT = "product_code";
        String CODE = "code";

        String TIME = "time";

        String ALLOW_OR_NOT = "allow_or_not";


    }

    /**
     * Names for entries on the user's own page; most end in _click, while ITEM_SHARE_CONFIRM names
     * a confirmation instead.
     */
    interface AppUserMine {
        String ITEM_ALBUM = "app_mine_album_click";
        String ITEM_ALBUM_SHARE="app_mine_album_share_click";
        String ITEM_HElPER = "app_mine_helper_click";
        String ITEM_SHARE_CONFIRM = "app_shared_device_add_confirm";


        String ITEM_SHARE = "app_my_page_share_click";
        String ITEM_CLOUD_SERVICE = "app_cloud_service_list_click";
        String ITEM_ABOUT = "app_mine_about_click";
        String ITEM_SETTING = "app_settings_click";
    }

    /**
     * All of these share the app_settings_ prefix with ITEM_SETTING in AppUserMine.
     */
    interface AppUserMineAbout {
        String ITEM_PERSONAL="app_settings_personal_info_col_click";
        String ITEM_PRAVICYY="app_settings_pravicy_click";
        String ITEM_SERVICE="app_settings_service_click";
        String ITEM_SDK="app_settings_third_sdk_click";
        String ITEM_APP_UPDATE="app_settings_app_update_click";
    }

    /**
     * ITEM_HOTLINE and ITEM_HOTLINE_PHONE differ only by the _phone suffix, so keep the two
     * distinct when editing.
     */
    interface AppUserHelper {
        String ITEM_ONLINE_SERVICE = "app_mine_helper_online_service_click";
        String ITEM_HOTLINE = "app_mine_helper_hotline_click";
        String ITEM_HOTLINE_PHONE = "app_mine_helper_hotline_phone_click";
        String ITEM_AFTER_SALES = "app_mine_helper_after_sales_click";
        String ITEM_FEEDBACK = "app_mine_helper_feedback_click";
        String ITEM_GENERAL_ISSUES="app_mine_helper_general_issues";//常见问题
    }



    interface AppUserMineSettings{
        String ITEM_AUTO_PLAY = "app_settings_auto_play_click";
        String ITEM_CONNECTION_TEST="app_settings_connectivity_test_click";//连通测试
        String ITEM_PERMISSION="app_settings_permission_click";//权限设置
        String ITEM_REGISTRATION="app_settings_registration_anomaly_click";//注册异常
        String ITEM_LABORATORY="app_settings_laboratory_click";//实验室
        String ITEM_CLEAR="app_clear_cache";//清空缓存
    }

    /**
     * Mixes event names with the field keys upgrade_type and progress, which lack the app_mine
     * prefix.
     */
    interface AppUserMineDeviceManager{
        String ITEM_USER_RECORD="app_mine_device_manager_usage_record_click";// 使用记录
        String ITEM_UPGRADE="app_mine_device_manager_upgrade_click";
        String ITEM_UPGRADE_TYPE="upgrade_type";//升级类型
        String ITEM_UPGRADE_PROGRESS="progress";//升级进度
        String ITEM_UPGRADE_STATES="app_mine_device_manager_upgrade_states";//升级状态
    }


    /**
     * Home screen names; tab_index, resize_type and click_type sit beside the _click events in
     * this group without their prefix.
     */
    interface AppHome {

        String ITEM_TAB = "home_tool_tab_click";
        String ITEM_TAB_INDEX = "tab_index";

        String ITEM_POP_RECORD = "home_pop_record_click";
        String ITEM_POP_SHARE = "home_share_click";
        String ITEM_POP_SETTING = "home_pop_setting_click";
        String ITEM_POP_RESIZE = "home_pop_resize_click";
        String ITEM_POP_RESIZE_TYPE = "resize_type";

        String ITEM_HOME_RESUME = "home_page";
        String ITEM_CARD = "home_card_click";

        String ITEM_CARD_CLICK_TYPE = "click_type";

        String ITEM_BANNER_CLICK = "home_banner_click";
        String ITEM_BANNER_CLOSE = "home_banner_close_click";


    }


    /**
     * Device-connection names, all prefixed connecting_; the retry entries are split between the
     * connect step and the add step.
     */
    interface ConnectDevice {
        String CONNECTING_H5_SEARCH_CLICK = "connecting_h5_search_click";
        String CONNECTING_H5_PRODUCT_CARD_CLICK = "connecting_h5_product_card_click";
        String CONNECTING_DEVICE_PAGE = "connecting_device_page";
        String CONNECTING_SCAN_ADD_DEVICE_CLICK = "connecting_scan_add_device_click";

        String CONNECTING_CARD_SCAN_DEVICE_CLICK = "connecting_card_scan_device_click";
        String CONNECTING_CONNECT_DEVICE_CLICK = "connecting_connect_device_click";
        String CONNECTING_FAILED_RETRY_CLICK = "connecting_failed_retry_click";
        String CONNECTING_ADD_DEVICE_SCAN_CLICK = "connecting_add_device_scan_click";
        String CONNECTING_MANUALLY_ADD_DEVICE_CLICK = "connecting_manually_add_device_click";
        String CONNECTING_ADD_DEVICE_HAND_CLICK = "connecting_add_device_hand_click";
        String CONNECTING_ADD_FAILED_RETRY_CLICK = "connecting_add_failed_retry_click";
        String CONNECTING_ADD_FAILED_OTHER_WAY_CLICK = "connecting_add_failed_other_way_click";
        String CONNECTING_ADD_DEVICE_RESULT = "connecting_add_device_result";
        String CONNECTING_APPLY_FOR_UNBINDING = "connecting_apply_for_unbinding";
    }


    /**
     * The app_advertise_ values cover the dialog, the app_ad_cold_ and app_ad_hot_ sets each
     * repeat load, show, click and summary, and description, error_name and error_code are field
     * keys.
     */
    interface APP_AdvertiseDialog {
        String ITEM_PUSH = "app_advertise_push_click";
        String KEY_CLOSE = "app_advertise_close";
        String KEY_ENTER = "app_advertise_enter";
        String KEY_NOT_REMIND = "app_advertise_not_remind";
        String KEY_SHOW = "app_advertise_show";
        String KEY_H5_COMMON = "app_advertise_h5_common";

        String ATTRIBUTE_NOT_REMIND_SELECTED = "not_remind_selected";

        String APP_AD_KEY = "app_ad_key";
        //冷启动
        String APP_AD_COLD_LOAD = "app_ad_cold_load";
        String APP_AD_COLD_SHOW = "app_ad_cold_show";
        String APP_AD_COLD_CLICK = "app_ad_cold_click";

        String APP_AD_COLD_SUMMARY = "app_ad_cold_summary";
        //热启动
        String APP_AD_HOT_LOAD = "app_ad_hot_load";
        String APP_AD_HOT_SHOW = "app_ad_hot_show";
        String APP_AD_HOT_CLICK = "app_ad_hot_click";

        String APP_AD_HOT_SUMMARY = "app_ad_hot_summary";

        String APP_AD_SUMMARY_DESCRIPTION = "description";
        String APP_AD_SUMMARY_ERROR_NAME = "error_name";
        String APP_AD_SUMMARY_ERROR_CODE = "error_code";
    }

    /**
     * Names for toggles in the lab area, without a _click suffix.
     */
    interface APP_Laboratory {
        String KEY_ALLOW_PLAYER_SWITCH = "app_player_switch";
        String KEY_ALLOW_OFFLINE_DEV_ENTER_PLUGIN = "app_allow_offline_dev_enter_plugin";
    }

    /**
     * Chinese reason labels rather than keys, such as not logged in, request failed, empty
     * response or time threshold not reached; they are the only non-ASCII values in this file.
     */
    interface AppAdSummaryDescription {
        String APP_AD_DES_BACKGROUND_TIME_LACK = "后台时间不足";
        String APP_AD_DES_NO_LOGIN = "未登录";
        String APP_AD_DES_ACTIVITY_FILTER = "页面屏蔽";
        String APP_AD_DES_AD_TAKU = "Taku广告";
        String APP_AD_DES_AD_UBIX = "UBIX广告";
        String APP_AD_DES_AD_GARVIZA = "Alcidae广告";
        String APP_AD_DES_PUSH_FILTER = "推送点击";
        String APP_AD_DES_REQUEST_ERROR = "接口请求失败";
        String APP_AD_DES_REQUEST_EMPTY = "接口返回数据为空";
        String APP_AD_DES_HAS_COMPETITOR = "竞品白名单";
        String APP_AD_DES_TIME_CONTROL = "未达到时间阈值";

    }

    /**
     * Single message-entry click name.
     */
    interface AppMessage {
        String ITEM_MESSAGE = "app_message_click";
    }
}
