/*
 * Holds string constants used as preference keys. Names ending in PREFIX hold stems that end in an
 * underscore and are completed by appending a suffix; the other names hold complete keys. The
 * fields are public static and not final, so any code can reassign them, and whatever reads a key
 * gets the value current at that moment.
 */
package com.lanlevio.adapter.lemon;

public class PreferenceKeys {
    public static String FIRST_ADD_ONLY_ONE_OR_MODEL = "KEY_FIRST_ADD_ONLY_ONE_OR_MODEL";
    public static String AUTO_ADD_NUMBER = "KEY_AUTO_ADD_NUMBER";
    public static String CREATECHANNEL_FIRST = "KEY_CREATECHANNEL_FIRST";
    public static String LINEUPSETTING_PREFER_HD = "KEY_LINEUPSETTING_PREFER_HD";
    //创建频道提醒
    public static String CREATECHANNEL_DIALOG = "KEY_CREATECHANNEL_DIALOG";
    public static String TESTCODE_TIP_NUM = "KEY_TESTCODE_TIP_NUM";
    public static String DEVICE_USEDTVWALL = "KEY_DEVICE_USEDTVWALL";

    public static String UPLOAD_IRINFO = "KEY_UPLOAD_IRINFO";

    public static String DEVICE_ID_KEY = "KEY_DEVICE_ID";
    public static String IMEI_KEY = "KEY_IMEI";
    public static String CURRENT_DEVICE_KEY = "KEY_CURRENTDEVICE";
    public static String STB_NAME_KEY ="KEY_STBNAME";
    /**
     * A stem: the full key is "KEY_WIFIINFO_" followed by whatever suffix the caller appends.
     */
    public static String WIFI_INFO_PREFIX ="KEY_WIFIINFO_";

    /**
     * These keys are lowercase and have no "KEY_" start, unlike most of the others, so their
     * values cannot be derived from the naming pattern.
     */
    public static String FIRST_SHOW_NAME = "first_show_name";
    public static String SAVE_COMMENTS = "save_comments";
    public static String SAVE_REPLY = "save_reply";
    public static String SAVE_COMMENTS_DETAIL = "save_comments_detail";
    public static String SAVE_REPLY_DETAIL = "save_reply_detail";

    public static String SAVE_COMMENTS_DETAIL_VOTE = "save_comments_detail_vote";
    public static String SAVE_REPLY_DETAIL_VOTE = "save_reply_detail_vote";

    /**
     * Both lineup stems are completed by callers with a suffix, giving separate keys for the
     * edited and default entries.
     */
    public static String LINEUP_EDITED_PREFIX ="KEY_LINEUP_EDITED_";
    public static String LINEUP_DEFAULT_PREFIX ="KEY_LINEUP_DEFAULT_";
    public static String DEVICE_SELECTED_TAB_PREFIX = "KEY_DEVICE_SELECTEDTAB_";
    public static String STB_SELECTED_TAB_PREFIX = "KEY_STB_SELECTEDTAB_";
    /**空调模式状态**/
    public static String AC_MODEL_STATE_PREFIX = "KEY_AC_MODEL_STATE_";
    public static String TVWALL_AIMED_NOTICE = "KEY_TVWALL_AIMED_NOTICE";
    public static String TVWALL_PIC_AIMED_NOTICE = "KEY_TVWALL_PIC_AIMED_NOTICE";

    public static String USER_CREATE_TIME = "KEY_USER_CREATETIME";

    public static String REMOTE_CHANGE_ABLE_PREFIX ="KEY_REMOTE_CHANGE_ABLE_";

    public static String TV_FIRST_ADD = "KEY_TV_FIRST_ADD";
    /**
     * EREA_ID and SP_ID use an "OP_" start instead of "KEY_"; the field name EREA_ID is spelled as
     * it stands.
     */
    public static String EREA_ID = "OP_EREAID";
    public static String SP_ID = "OP_SPID";
    public static String SHOW_LEAD_PAGE = "KEY_SHOW_LEAD_PAGE";
    public static String OPEN_CHOOSELINEUP = "KEY_OPEN_CHOOSELINEUP";
}
