/*
 * Holds a flat set of public static final String constants whose values are fixed identifiers such
 * as "UserLogin", "GetDevices" or "IpcRomCheck", loosely grouped by topic: account and
 * registration, ads, terms, face users, messages, cloud and voice services, devices and sharing,
 * firmware, push switches, schedules, logs and garage doors. No method, field or state exists
 * beyond the constants, so nothing here depends on call order. Many names carry a V2, V4 or V5
 * prefix or suffix, yet several such pairs hold exactly the same string, while other pairs whose
 * names look alike hold different strings. The literal value, not the constant's name, is what any
 * code reading these constants sees.
 */
package com.velravik.sdk.platform.base;

/**
 * Declares no constructor, so the default public one applies and an instance would carry no data.
 * Every member is a constant variable in the Java sense, so classes that use one copy its literal
 * at build time. Changing a value therefore means rebuilding every class that refers to it.
 */
public class PlatformCmd {

    /**
     * Written as "static final" where most neighbours use "final static". The modifier order has
     * no effect in Java.
     */
    public static final String GET_CAPTCHA = "GetCaptcha";
    public final static String VERIFY_USER_NAME = "VerifyUserName";
    /**
     * Holds the same "VerifyUserName" string as VERIFY_USER_NAME. The two are interchangeable
     * under equals(), and they cannot both appear as case labels in one switch, because duplicate
     * case constants do not compile.
     */
    public final static String V5_VERIFY_USER_NAME = "VerifyUserName";
    public final static String USER_REG_CHECK = "UserRegCheck";
    /**
     * The value is "UserRegRequest", which differs from V5_USER_REG ("UserReg"). The two constants
     * do not match under equals().
     */
    public final static String USER_REG = "UserRegRequest";
    public final static String USER_BIND_PHONENUM_CHECK = "UserBindPhoneNumCheck";
    public final static String BIND_EMAIL_OR_PHONE = "BindEmailOrPhone";
    /**
     * The V2 variant is a separate string, "BindEmailOrPhoneV2", not an alias of
     * BIND_EMAIL_OR_PHONE. Picking the wrong one yields a different identifier.
     */
    public final static String BIND_EMAIL_OR_PHONEV2 = "BindEmailOrPhoneV2";

    public final static String VERIFY_USER_PASS = "VerifyUserPass";
    public final static String USER_INFO = "UserInfo";
    public final static String USER_GET_LIKE = "UserGetLike";
    public final static String USER_SET_LIKE = "UserSetLike";


    /**
     * Device-management identifiers for deleting, inspecting and sharing a user's device and for
     * listing its records. Each value is distinct within this group.
     */
    public final static String USER_DEVICE_DEL = "UserDeviceDel";
    public final static String USER_DEVICE_DETAIL_INFO = "UserDeviceDetailInfo";
    public final static String USER_DEVICE_SHARE = "UserDeviceShare";
    public final static String USER_DEVICE_SHARE_DEL = "UserDeviceShareDel";
    public final static String USER_DEVICES_SHARE_LIST = "UserDevicesShareList";
    public final static String USER_DEVICE_RECORD_LIST = "UserDeviceRecordList";
    /**
     * This value ends in a lowercase "_v2", unlike the "V2" suffix used elsewhere. String equality
     * is case-sensitive, so the exact spelling matters.
     */
    public final static String USER_DEVICE_RECORD_INFO_V2 = "UserDeviceRecordInfo_v2";

    /**
     * The ad-related values share the prefix "Appad", except GET_ATTENTION_INFOS
     * ("AppGetAttentionInfos") and REPORT_APP_ADINFO ("ReportAppadInfo").
     */
    public final static String GET_BANNER_ADS = "AppadGetBannerAds";
    public final static String GET_SPLASH_ADS = "AppadGetSplashAds";
    public final static String GET_ATTENTION_INFOS = "AppGetAttentionInfos";
    public final static String GET_SPLASH_AD_PLT_ID = "AppadGetSplashAdPltID";
    public final static String REPORT_APP_ADINFO = "ReportAppadInfo";

    /**
     * These V2 values ("UserRegCheckV2", "UserRegV2") differ from USER_REG_CHECK and from
     * V5_USER_REG. None of the four are aliases of each other.
     */
    public final static String USER_REG_CHECK_V2 = "UserRegCheckV2";
    public final static String USER_REG_V2 = "UserRegV2";
    /**
     * Paired with a V2 variant whose value is a different string. Only the V2 suffix separates
     * them.
     */
    public final static String CONNECT_EMAIL_OR_POHONE = "ConnectEmailOrPhone";
    public final static String CONNECT_EMAIL_OR_POHONEV2 = "ConnectEmailOrPhoneV2";
    public final static String EMAIL_OR_PHONE_CHECK = "EmailOrPhoneCheck";
    public final static String EMAIL_OR_PHONE_VERIFY = "EmailOrPhoneVerify";

    /**
     * Equal to V5_USER_FORGET_PWD_CHECK ("UserForgetPwdCheck"). Likewise, USER_FORGOT_PASSWORD
     * equals V5_USER_FORGET_PWD.
     */
    public final static String USER_FORGOT_PASSWORD_CHECK = "UserForgetPwdCheck";
    public final static String EDIT_INFRARED_DEVICE = "EditInfraredDevice";
    /**
     * Despite the TERMS_V2 prefix, neither value contains "V2". The strings are "GetLastAgreement"
     * and "AcceptAgreement".
     */
    public static final String TERMS_V2_GET_LAST_AGREEMENT = "GetLastAgreement";
    public static final String TERMS_V2_ACCEPT_AGREEMENT = "AcceptAgreement";
    public final static String USER_FORGOT_PASSWORD = "UserForgetPwd";
    public final static String USER_DEV_SHARE_WITH_PWD = "UserDevShareWithPwd";
    /**
     * IOT_ROM_UPDATE ("RomUpdate") is distinct from IPC_ROM_UPDATE ("IpcRomUpdate") and
     * HOTA_IPC_ROM_UPDATE.
     */
    public final static String IOT_ROM_UPDATE = "RomUpdate";
    public final static String USER_AGREEMENT_CHECK = "UserAgreementCheck";
    public final static String USER_AI_AGREEMENT_CHECK = "UserTelteZaCheck";
    public final static String GET_USER_AGREEMENT = "GetUserAgreement";

    /**
     * The V5_ prefix does not change the value: V5_USER_INFO and USER_INFO both hold "UserInfo".
     * Code comparing values cannot tell which constant produced a string.
     */
    public final static String V5_USER_INFO = "UserInfo";
    public final static String V5_USER_INFOS = "UserInfos";
    /**
     * Equal to USER_REG_CHECK ("UserRegCheck").
     */
    public final static String V5_USER_REG_CHECK = "UserRegCheck";
    /**
     * "UserReg" is not equal to USER_REG, which holds "UserRegRequest".
     */
    public final static String V5_USER_REG = "UserReg";
    public final static String V5_USER_LOGIN = "UserLogin";
    public final static String V5_USER_FORGET_PWD_CHECK = "UserForgetPwdCheck";
    public final static String V5_USER_FORGET_PWD = "UserForgetPwd";
    /**
     * Same string as USER_LOGOUT, so the two are aliases under equals().
     */
    public final static String V5_USER_LOGOUT = "UserLogout";
    /**
     * V5_USER_EDIT, V5_USER_SET_PHOTO, V5_USER_SET_LICKNAME and V5_USER_SET_SIGN equal USER_EDIT,
     * USER_SET_PHOTO, USER_SET_LIKE_NAME and USER_SET_SIGN respectively. Each pair holds one
     * literal under two names.
     */
    public final static String V5_USER_EDIT = "UserEdit";
    public final static String V5_GET_GET_REDIRECT_URL = "GetRedirectUrl";
    public final static String V5_GET_LOGIN_TERMINAL_INFO = "GetTerminalDeviceListForHilink";
    public final static String V5_USER_SET_PHOTO = "UserSetPhoto";
    public final static String V5_USER_SET_LICKNAME = "UserSetLikeName";
    public final static String V5_USER_SET_SIGN = "UserSetSign";
    public final static String V5_REFRESH_ACCESS_TOKEN = "RefreshAccessToken";
    public final static String V5_OFFLINE_TERMINAL = "OfflineTerminal";
    /**
     * Carries no V5_ prefix although it sits among the V5 account constants. Its value
     * "ProduceAccessToken" is distinct from V5_REFRESH_ACCESS_TOKEN.
     */
    public final static String PRODUCE_ACCESS_TOKEN = "ProduceAccessToken";

    /**
     * Each value in this group starts with "HQfrs". The values mostly mirror the constant names,
     * with the exceptions noted below.
     */
    public final static String V5_HQFRS_ADD_FACE_USER = "HQfrsAddFaceUser";
    public final static String V5_HQFRS_UPDATE_FACE_USER = "HQfrsUpdateFaceUser";
    /**
     * The name says upload, but the value is "HQfrsImportFaceImage".
     */
    public final static String V5_HQFRS_UPLOAD_FACE_IMAGE = "HQfrsImportFaceImage";
    public final static String V5_HQFRS_LIST_FACE_USERS = "HQfrsListFaceUsers";
    public final static String V5_HQFRS_DEL_USER_FACE = "HQfrsDelUserFace";
    public final static String V5_HQFRS_DEL_FACE_USER = "HQfrsDelFaceUser";
    /**
     * V5_HQFRS_GET_FACE_R_STATUS and V5_HQFRS_UPDATE_FACE_R_STATUS are a get/set pair over the
     * same "FaceRStatus" topic. Their values differ only in the verb.
     */
    public final static String V5_HQFRS_GET_FACE_R_STATUS = "HQfrsGetFaceRStatus";
    public final static String V5_HQFRS_UPDATE_FACE_R_STATUS = "HQfrsUpdateFaceRStatus";
    public final static String V5_HQFRS_FACE_USER_INFO = "HQfrsFaceUserInfo";

    /**
     * Names and values diverge here. GET_FACE_NAMES holds "HQfrsGetDevMsgIdxAbs" and
     * GET_FACE_TIME_POINT holds "HQfrsQueryDevMsgIdxInfos", so the literal governs matching, not
     * the name.
     */
    public final static String V5_HQFRS_GET_FACE_NAMES = "HQfrsGetDevMsgIdxAbs";
    public final static String V5_HQFRS_GET_FACE_TIME_POINT = "HQfrsQueryDevMsgIdxInfos";

    /**
     * Each constant in this block repeats a value from the HQFRS block above under a second name.
     * For example, V5_FACE_DETECT_MSG equals V5_HQFRS_LIST_FACE_USERS ("HQfrsListFaceUsers"). Two
     * aliases cannot share one switch.
     */
    public final static String V5_FACE_USER_ADD_MSG = "HQfrsAddFaceUser";
    public final static String V5_FACE_USER_UPDATE_MSG = "HQfrsUpdateFaceUser";
    public final static String V5_FACE_USER_DELETE_MSG = "HQfrsDelFaceUser";
    public final static String V5_FACE_USER_INFO_MSG = "HQfrsFaceUserInfo";
    public final static String V5_FACE_GET_STATUS_MSG = "HQfrsGetFaceRStatus";
    public final static String V5_FACE_UPDATE_STATUS_MSG = "HQfrsUpdateFaceRStatus";
    public final static String V5_FACE_DETECT_MSG = "HQfrsListFaceUsers";

    /**
     * V5_GET_DEV_MSG_ABSTRACT and V5_GET_DEV_MSG_LIST equal GET_DEV_MSG_ABSTRACT and
     * GET_DEV_MSG_LIST.
     */
    public final static String V5_GET_DEV_MSG_ABSTRACT = "GetDevMsgAbstract";
    public final static String V5_GET_DEV_MSG_LIST = "GetDevMsgList";
    public final static String V5_GET_SYS_MSG_ABSTRACT = "GetSysMsgAbstract";
    public final static String V5_GET_SYS_MSG_LIST = "GetSysMsgList";
    /**
     * "DeleteDeviceMsg" here and "DelDeviceMsg" in V5_DEL_DEV_MSG are two different strings, not
     * aliases.
     */
    public final static String V5_DELETE_DEVICE_MSG = "DeleteDeviceMsg";
    public final static String V5_DELETE_SYS_MSG = "DeleteSystemMsg";
    public final static String V5_SET_ALL_SYS_MSG_READ = "SetAllSysMsgRead";
    public final static String V5_DEL_DEV_MSG = "DelDeviceMsg";
    /**
     * Equal to SET_DEV_MSG_READ_TIME ("SetDevMsgReadTime").
     */
    public final static String V5_SET_DEV_MSG_READTIME = "SetDevMsgReadTime";
    public final static String V5_SET_SYS_MSG_READ = "SetSysMsgRead";
    public final static String V5_REVOKE_ACCOUNT_CANCELLATION = "RevokeAccountCancellation";

    public final static String V5_GET_FREE_SERVICE_STATE = "GetFreeServiceState";
    public final static String V5_GET_RECORD_PERIOD = "GetRecordPeriod";
    /**
     * Equal to GET_REGION_CODES ("GetRegionCodes"). GET_CURRENT_REGION_CODE holds a different
     * string.
     */
    public final static String V5_GET_REGION_CODES = "GetRegionCodes";
    public final static String V5_REMOVE_CLOUD_VIDEO = "RemoveCloudVideo";
    public final static String V5_RESUME_CLOUD_SERVICE = "ResumeCloudService";
    public final static String V5_STOP_CLOUD_SERVICE = "StopCloudService";
    public final static String V5_GET_CURRENT_REGION_CODE = "GetCurrentRegionCode";
    /**
     * V5_APP_UPDATE_CHECK and APP_UPDATE_CHECK hold the same "AppUpdateCheck" value.
     */
    public final static String V5_APP_UPDATE_CHECK = "AppUpdateCheck";
    public final static String APP_UPDATE_CHECK = "AppUpdateCheck";
    public final static String V5_SET_LOCATION = "SetLocation";
    public final static String V5_GET_POS_INFO = "GetPosInfo";
    public final static String DIP_GET_BLE_REGEX = "DipGetBleLinkNameRegex";
    public final static String DIP_GET_BLE_LINK_INFO = "DipGetBleLinkInfo";
    public final static String V5_APP_RESOURCE_URL = "GetAppResourceUrl";
    public final static String V5_GET_APP_MANUAL_URL = "GetAppManualUrl";
    /**
     * V5_APP_DID_UPDATE and APP_DID_UPDATE both hold "AppDidUpdate".
     */
    public final static String V5_APP_DID_UPDATE = "AppDidUpdate";
    public final static String APP_DID_UPDATE = "AppDidUpdate";
    public final static String REPORT_NPS = "ReportNPS";
    public final static String V5_REPORT_DOORBELL_STATE = "ReportDoorBellState";
    public final static String GET_DEMO_VIDEO_ADDRESS = "GetDemoVideoAddress";
    /**
     * Three related strings are not interchangeable: "GetCvrsInfo", "GetCvrsInfo_v2" here, and
     * "ListCvrsInfos" in LIST_CVR_INFO.
     */
    public final static String GET_CVR_INFO = "GetCvrsInfo";
    public final static String GET_CVR2_INFO = "GetCvrsInfo_v2";
    public final static String V5_GET_VOICE_COPY_TEXT = "AppGetVoiceCopyText";
    /**
     * A three-step family: apply, send code, check code. Each step has its own distinct value.
     */
    public final static String V5_APPLY_EXPORT_USER_INFO = "ApplyExportUserInfo";
    public final static String V5_SEND_CODE_FOR_EXPORT_USER_INFO = "SendCodeForExportUserInfo";
    public final static String V5_CHECK_CODE_FOR_EXPORT_USER_INFO = "CheckCodeForExportUserInfo";

    public final static String ACC_COMPLAINT = "AccountComplaint";
    public final static String V5_COMMON_DEVICE_RECORD_CHECK = "CommonDeviceRecordCheck";
    /**
     * The check constant is "CommonDeviceRecordCheck" and the plain one is "CommonDeviceRecord".
     * They differ only by the suffix.
     */
    public final static String V5_COMMON_DEVICE_RECORD = "CommonDeviceRecord";
    // 设备通用请求
    public final static String SERIAL = "Serial";

    public final static String V5_SELECT_PUSH_PLATFORM = "SelectPushPlatform";

    //声音克隆
    public final static String V5_ADD_USER_VOICE = "UserVoiceAdd";
    /**
     * Voice values mostly start with "UserVoice" or "DeviceVoice". GET_PREVIEW_VOICE_URL
     * ("GetPreviewVoice") and GET_VOICE_UPLOAD_URL ("AppGetUserVoiceUploadUrl") break that
     * pattern.
     */
    public final static String V5_GET_USER_VOICE = "UserVoiceGet";
    public final static String V5_DEL_USER_VOICE = "UserVoiceDel";
    public final static String V5_GET_PREVIEW_VOICE_URL = "GetPreviewVoice";
    public final static String V5_ADD_DEVICE_VOICE = "DeviceVoiceAdd";
    public final static String V5_DEVICE_VOICE_SYNC = "DeviceVoiceSync";
    public final static String V5_GET_DEVICE_VOICE = "DeviceVoiceQuery";
    /**
     * The name says user name, but the value is "UserVoiceUpdate".
     */
    public final static String V5_USER_UPDATE_NAME = "UserVoiceUpdate";
    public final static String V5_GET_USER_INPUT_URL = "GetUserInputVoice";
    public final static String V5_CHECK_INPUT_VOICE = "UserInputVoiceCheck";
    public final static String V5_GET_VOICE_UPLOAD_URL = "AppGetUserVoiceUploadUrl";


    public final static String USER_DEVICE_ADD = "UserDeviceAdd";
    /**
     * "UserDeviceAddV2" is separate from "UserDeviceAdd". Choosing between them picks a different
     * identifier.
     */
    public final static String USER_DEVICE_ADD_V2 = "UserDeviceAddV2";
    public final static String USER_DEVICE_EDIT = "UserDeviceEdit";

    public final static String GET_DEVICES = "GetDevices";
    public final static String GET_DEV_MSG_TIME_LIST = "GetDevMsgTimeList";
    public final static String GET_DEV_MSG_TIME_LINE_INFO = "GetDevMsgTimelineInfo";
    public final static String GET_DEV_MSG_BY_MSG_ID = "GetDevMsgByMsgId";
    /**
     * The name ends in PWS while the value is "CheckUserDevPwd". CHECK_USER_DEV_PWD_NIL appends
     * "Nil" to that value.
     */
    public final static String CHECK_USER_DEV_PWS = "CheckUserDevPwd";
    public final static String CHECK_USER_DEV_PWD_NIL = "CheckUserDevPwdNil";
    public final static String RESET_USER_DEV_PWD = "ResetUserDevPwd";
    public final static String SET_DEV_MSG_STATUS = "SetDevMsgStatus";
    public final static String SET_DEV_MSG_READ_TIME = "SetDevMsgReadTime";
    public final static String GET_VOICE_INFO = "GetVoiceInfo";
    public final static String GET_WATCH_URL = "GetWatchUrl";
    public final static String LIST_DEVICE_WATCH_INFO = "ListDeviceWatchInfo";
    public final static String REPORT_DEVICE_WATCH_INFO = "ReportDeviceWatchInfo";
    public final static String CHECK_PHONE_ACTIVE = "CheckPhoneNumIsActive";
    public final static String GET_DANA_SERVICES_LIST = "GetDanaServiceList";
    /**
     * Shares its value with V5_GET_REGION_CODES.
     */
    public final static String GET_REGION_CODES = "GetRegionCodes";
    public final static String GET_FF_VIDEO = "GetFFVideo";
    /**
     * The mixed-case name stands as declared. Its value is "GetDeviceBatteryStatus".
     */
    public final static String Get_Device_Battery_Status = "GetDeviceBatteryStatus";   // 获取电池状态
    public final static String DEVICE_GET_CLOUD_STATE2 = "DeviceGetCloudState2";
    public final static String SET_SUSPEND = "SetSuspend";

    public final static String GET_DEVICE_SERVERS = "GetDeviceServers";//  获取设备服务器
    public final static String GET_PAY_WEB_SERVERS = "GetPayWebServers";//  获取PAY_WEB服务器
    /**
     * The three server lookups (device servers, pay web servers, device endpoint) each use a
     * distinct string.
     */
    public final static String GET_DEV_SERVER_ENDPOINT = "GetDevServerEndpoint";  // 获取DevEndPoint
    public final static String INFRARED_HUB_ADD_DEVICE = "InfraredHubAddDevice";
    public final static String INFRARED_HUB_DEL_DEVICE = "InfraredHubDelDevice";
    /**
     * The infrared hub add, delete and list values pair with EDIT_INFRARED_DEVICE
     * ("EditInfraredDevice") defined further up.
     */
    public final static String INFRARED_HUB_LIST_DEVICES = "InfraredHubListDevices";

    public final static String BIND_THIRD_ACCOUNT = "BindThirdAccount";//第三方登录绑定账号
    /**
     * Each bind or unbind has a V2 twin whose value appends "V2". USER_HAS_THIRD_ACCOUNT has no V2
     * form.
     */
    public final static String BIND_THIRD_ACCOUNT_V2 = "BindThirdAccountV2";//第三方登录绑定账号
    public final static String UNBIND_THIRD_ACCOUNT = "UnbindThirdAccount";//第三方登录解绑定
    public final static String UNBIND_THIRD_ACCOUNT_V2 = "UnbindThirdAccountV2";//第三方登录解绑定
    public final static String USER_HAS_THIRD_ACCOUNT = "UserHasThirdAccount";//查看第三方登录绑定信息
    public final static String GET_PUSH_DURATION = "GetPushDuration";
    /**
     * GET_PUSH_DURATION and SET_PUSH_DURATION form a get/set pair over "PushDuration".
     */
    public final static String SET_PUSH_DURATION = "SetPushDuration";

    //获取微信推送二维码
    public final static String GET_PUSH_WECHAT_QRCODE = "GetPushWechatQrCode";
    //检查微信推送绑定
    public final static String CHECK_BIND_WECHAT_PUSH = "CheckBindWechatPush";
    //解绑微信推送
    public final static String UNBIND_WECHAT_PUSH = "UnbindWechatPush";

    public final static String GET_DEVELOPER_ACCOUNT = "GetDeveloperAccount";
    public final static String SET_VOIP_STATE = "SetVoipState";
    /**
     * SET_VOIP_STATE and GET_VOIP_STATE form a get/set pair differing only in the verb.
     */
    public final static String GET_VOIP_STATE = "GetVoipState";

    public final static String ACCEPT_USER_AGREEMENT = "AcceptUserAgreement";
    public final static String REPORT_ERROR_MSG = "ReportErrorMsg";
    /**
     * "ReportErrorMsg" and "ReportLocalErrorMsg" are distinct strings.
     */
    public final static String REPORT_LOCAL_ERROR_MSG = "ReportLocalErrorMsg";
    public final static String REPORT_USER_NET_INFO = "ReportUserNetInfo";

    /**
     * Alias of V5_USER_LOGOUT.
     */
    public final static String USER_LOGOUT = "UserLogout";//用户退出登录
    /**
     * The names use BINGD, but the values are "UserChangeUserName" and "UserChangeUserNameV2".
     */
    public final static String USER_CHANGE_BINGD_ACC = "UserChangeUserName";
    public final static String USER_CHANGE_BINGD_ACC_V2 = "UserChangeUserNameV2";
    public final static String USER_CHANGE_BIND_CHECK = "UserChangeUserNameCheck";
    public final static String USER_CHANGE_BIND_CHECK_V2 = "UserChangeUserNameCheckV2";
    /**
     * The value keeps the spelling "Vertify" exactly as written, and equality on strings is exact.
     */
    public final static String USER_CHANGE_USER_NAME_VERTIFY = "UserChangeUserNameVertify";

    // 设备配置相关
    public final static String GET_PRODUCT_CODE_FEATURE = "GetProductFeature";
    public final static String GET_DEVICE_FEATURE = "GetDeviceFeature";
    /**
     * Device, product and private-device config each have their own get/set pair of values.
     */
    public final static String GET_DEVICE_CONFIG = "GetDeviceConfig";
    public final static String SET_DEVICE_CONFIG = "SetDeviceConfig";
    public final static String SET_PRODUCT_CONFIG = "SetProductConfig";
    public final static String GET_PRODUCT_CONFIG = "GetProductConfig";
    public final static String SET_PRIVATE_DEVICE_CONFIG = "SetPrivateDeviceConfig";
    public final static String GET_PRIVATE_DEVICE_CONFIG = "GetPrivateDeviceConfig";
    public final static String GET_APP_GRAY_RELEASE_FUNCTION = "GetAppGrayReleaseFunction";
    /**
     * "GetDevClassPermission" is unrelated in value to GET_SHARED_PERMISSION
     * ("GetSharedPermission").
     */
    public final static String GET_DEV_CLASS_PERMISSION = "GetDevClassPermission";

    public final static String GET_CLIENT_FEATURE = "GetClientFeature";  // 获取手机端功能特性
    // 设备端相关
    public final static String DEVICE_INFO = "DeviceInfo";
    /**
     * DEVICE_INFO ("DeviceInfo") has an alias in V4_DEVICE_INFO.
     */
    public final static String GET_DEVICE_REG_CODE = "GetDeviceRegCode";
    public final static String SET_USER_DEV_PWD = "SetUserDevPwd";
    /**
     * SET_USER_DEV_PWD and MODIFY_USER_DEV_PWD hold different verbs. RESET_USER_DEV_PWD is a
     * third, separate value.
     */
    public final static String MODIFY_USER_DEV_PWD = "ModifyUserDevPwd";

    public final static String GET_DEVICE_PANORAMA = "GetDevicePanorama";
    /**
     * Panorama get and upload each exist in a plain and a V2 form with distinct values.
     */
    public final static String GET_DEVICE_PANORAMA_V2 = "GetDevicePanoramaV2";
    public final static String UPLOAD_DEVICE_PANORAMA = "UploadDevicePanorama";
    public final static String UPLOAD_DEVICE_PANORAMA_V2 = "UploadDevicePanoramaV2";

    public final static String GET_DEVICE_GALLERYID = "GetDeviceGalleryId";


    public final static String GET_DEVICE_SHARED_USER = "GetDeviceSharedUser";//获取设备分享用户
    public final static String LIST_DEVICE_SHARER = "ListDeviceSharer";   // 获取设备分享者列表
    public final static String DEL_DEVICE_SHARER = "DelDeviceSharer";   // 删除设备分享者
    /**
     * Paired with GET_SHARED_PERMISSION. The PLUG_ variants further down use the different values
     * "PlugGetDeviceSharePermission" and "PlugSetDeviceSharePermission".
     */
    public final static String SET_SHARED_PERMISSION = "SetSharedPermission";
    public final static String GET_SHARED_PERMISSION = "GetSharedPermission";   // 获取授权用户权限

    public final static String LIST_PRODUCT_SERIES = "ListProductSeries";   // 获取产品系列号列表
    public final static String LIST_CATEGORY = "ListCategory";
    public final static String LIST_TIME_ZONE = "ListTimeZone";

    /**
     * "MyAllDeviceList" differs from GET_DEVICES ("GetDevices") and GET_TERMINAL_DEVICE_LIST.
     */
    public final static String MY_ALL_DEVICE_LIST = "MyAllDeviceList";   // 获取所有已添加设备列表
    public final static String USER_PHONE_SYNC_TO_SHOP = "UserPhoneSyncToShop";
    public final static String GET_USER_NAME_BY_QRCODE = "GetUserNameByQrCode";

    // 时间相关
    public final static String GET_SERVER_TIME = "GetServerTime";
    /**
     * SET_DEVICE_TIME_INFO and GET_DEVICE_TIME_INFO differ only in the verb. GET_SERVER_TIME is
     * independent of both.
     */
    public final static String SET_DEVICE_TIME_INFO = "SetDeviceTimeInfo";
    public final static String GET_DEVICE_TIME_INFO = "GetDeviceTimeInfo";

    public final static String HANDLE_USER_DEVICE_SHARE = "HandleUserDeviceShare";
    /**
     * "GetUserQrCode" differs from GET_USER_NAME_BY_QRCODE ("GetUserNameByQrCode").
     */
    public final static String GET_USER_QR_CODE = "GetUserQrCode";    // 二维码


    public final static String USER_AUTH = "UserAuth";    // 授权

    /**
     * Four firmware families use different strings: IPC_ROM_*, HOTA_*, DOORBELL_ROM_* and
     * DEVICE_ROM_CHECK. For example, IPC_ROM_CHECK is "IpcRomCheck" and HOTA_DEVICE_ROM_CHECK is
     * "HotaDeviceRomCheck".
     */
    public final static String IPC_ROM_CHECK = "IpcRomCheck";
    public final static String IPC_ROM_DOWNLOAD = "IpcRomDownload";
    public final static String IPC_ROM_UPDATE = "IpcRomUpdate";
    public final static String HOTA_DEVICE_ROM_CHECK = "HotaDeviceRomCheck";
    public final static String HOTA_IPC_ROM_UPDATE = "HotaIpcRomUpdate";

    /**
     * The doorbell names say ROM, but the values are "CheckFwUpdate", "DownloadFw" and "UpdateFw".
     */
    public final static String DOORBELL_ROM_CHECK = "CheckFwUpdate";
    public final static String DOORBELL_ROM_DOWNLOAD = "DownloadFw";
    public final static String DOORBELL_ROM_UPDATE = "UpdateFw";

    /**
     * Every value in this group carries the "Plug" prefix.
     */
    public final static String PLUG_CONNECT_EMAIL_OR_PHONE = "PlugConnectEmailOrPhone";
    public final static String PLUG_GET_DEVICE_INFO = "PlugGetDeviceInfo";
    public final static String PLUG_GET_DEVICE_SHARE_PERMISSION = "PlugGetDeviceSharePermission";
    public final static String PLUG_SET_DEVICE_SHARE_PERMISSION = "PlugSetDeviceSharePermission";


    public final static String GET_DEVICE_ONLINE_INFO = "GetDeviceOnlineInfo";
    /**
     * The name says record, but the value is "GetAllTerminalDevice". DELETE_DEVICE_RECORD likewise
     * holds "DeleteTerminalDevice".
     */
    public final static String GET_ALL_DEVICE_RECORD = "GetAllTerminalDevice";
    /**
     * The names say lock, but the values are "GetUserSetting" and "SetUserSetting".
     */
    public final static String GET_DEVICE_LOCK = "GetUserSetting";
    public final static String SET_DEVICE_LOCK = "SetUserSetting";
    /**
     * "UserBindPhoneNum" is separate from USER_BIND_PHONENUM_CHECK ("UserBindPhoneNumCheck").
     */
    public final static String USER_BIND_PHONENUM = "UserBindPhoneNum";

    public final static String TERMINAL_DEVICE_EDIT = "TerminalDeviceEdit";   //修改终端设备昵称
    public final static String DELETE_DEVICE_RECORD = "DeleteTerminalDevice";   //删除终端设备

    /**
     * Per-message-type switches. The channel variants SET_CH_/GET_CH_ hold
     * "SetChMsgTypePushSwitch" and "GetChMsgTypePushSwitch", which are different strings.
     */
    public final static String SET_MSG_TYPE_PUSH_SWITCH = "SetMsgTypePushSwitch";
    public final static String GET_MSG_TYPE_PUSH_SWITCH = "GetMsgTypePushSwitch";

    public final static String SET_USER_PUSH_SWITCH = "SetUserPushSwitch";
    public final static String GET_USER_PUSH_SWITCH = "GetUserPushSwitch";

    //智能设备预警模式
    public final static String GET_SAFE_GUARD_PLAN = "GetSafeGuardPlan";
    /**
     * The plan switch value "SetSafeGuardPlanSwitch" differs from the plan value
     * "SetSafeGuardPlan". DEL_SAFE_GUARD_PLAN completes the set.
     */
    public final static String SET_SAFE_GUARD_PLAN = "SetSafeGuardPlan";
    public final static String SET_SAFE_GUARD_PLAN_SWITCH = "SetSafeGuardPlanSwitch";

    //智能设备睡眠状态
    public final static String GET_SLEEP_STATUS = "GetSleepStatus";
    public final static String SET_SLEEP_STATUS = "SetSleepStatus";

    /**
     * The value capitalises "UnHandled" exactly as written.
     */
    public final static String GET_UNHANDLE_SHARES = "GetUnHandledShares";

    public final static String DEL_SAFE_GUARD_PLAN = "DelSafeGuardPlan";

    //获取视频通话状态
    public final static String GET_VIDEO_CALL_STATE = "GetVideoCallState";

    //修改视频通话状态
    public final static String SET_VIDEO_CALL_STATE = "SetVideoCallState";

    /**
     * "DeviceRomCheck" is distinct from IPC_ROM_CHECK and HOTA_DEVICE_ROM_CHECK.
     */
    public final static String DEVICE_ROM_CHECK = "DeviceRomCheck";
    //清空设备数据
    public final static String CLEAR_DEVICE_DATA = "ClearDeviceData";


    public final static String USER_CLOUD_INFO_V2 = "UserCloudInfo_v2";
    /**
     * GET_CLOUD_SECURITY_TOKENS and GET_MSG_SECURITY_TOKENS hold different strings.
     */
    public final static String GET_CLOUD_SECURITY_TOKENS = "GetCloudSecurityTokens";
    public final static String GET_MSG_STATUS_BY_DAY = "GetMsgStatusByDay";
    public final static String GET_DATA_ARCHIVE_DAY = "GetDataArchiveDay";
    public final static String GET_DEV_NOTIFY_MSG_LIST = "GetDevNotifyMsgList";
    public final static String GET_DEV_NOTIFY_MSG_ABSTRACT = "GetDevNotifyMsgAbstract";
    /**
     * Aliases of V5_GET_DEV_MSG_ABSTRACT and V5_GET_DEV_MSG_LIST. The notify variants hold
     * different strings.
     */
    public final static String GET_DEV_MSG_ABSTRACT = "GetDevMsgAbstract";
    public final static String GET_DEV_MSG_LIST = "GetDevMsgList";
    public final static String DELETE_DEV_NOTIFY_MSG = "DeleteDevNotifyMsg";
    /**
     * The hour archive value pairs with GET_DATA_ARCHIVE_DAY ("GetDataArchiveDay").
     */
    public final static String GET_DATA_ARCHIVE_HOUR = "GetDataArchiveHour";
    public final static String GET_MSG_SECURITY_TOKENS = "GetMsgSecurityTokens";
    public final static String GET_SPEED_MEASURER_INFO = "GetSpeedMeasurerInfo"; //获取测速工具信息

    public final static String HILINK_CORRECT_DEVICEID = "HilinkCorrectDeviceId";

    //设备日志
    public final static String GET_DEVICE_OPERATION_RECORDS = "GetDevOperationRecords";
    /**
     * Operation records and visit points each have a V2 value that appends "V2" to the plain
     * string.
     */
    public final static String GET_DEVICE_OPERATION_RECORDS_V2 = "GetDevOperationRecordsV2";
    public final static String SET_DEV_OPERATION_RECORDS = "SetDevOperationRecords";
    public final static String UPLOAD_DEVICE_VISIT_POINT_SNAP = "UploadDeviceVisitPointSnap";
    public final static String GET_DEVICE_VISIT_POINT = "GetDeviceVisitPoint";
    public final static String GET_DEVICE_VISIT_POINT_V2 = "GetDeviceVisitPointV2";
    public final static String SET_DEVICE_VISIT_POINT = "SetDeviceVisitPoint";
    public final static String SET_DEVICE_VISIT_POINT_V2 = "SetDeviceVisitPointV2";
    public final static String UPLOAD_DEVICE_VISIT_POINT_SNAP_V2 = "UploadDeviceVisitPointSnapV2";

    public final static String DELETE_DEV_NOTIFY_MSG_BY_TIME = "DeleteDevNotifyMsyByTime";

    /**
     * "DelDevMsgsByTime" is separate from DELETE_DEV_NOTIFY_MSG_BY_TIME, and neither equals
     * DELETE_DEV_NOTIFY_MSG.
     */
    public final static String DELETE_DEVICE_MESSAGES_BY_TIME = "DelDevMsgsByTime";

    public final static String SET_DEVICE_AREA = "SetDeviceArea";
    public final static String GET_DEVICE_AREA = "GetDeviceArea";
    /**
     * HOTA_IPC_ROM_DOWNLOAD belongs with HOTA_IPC_ROM_UPDATE by name but is declared apart from
     * it. It holds "HotaIpcRomDownload".
     */
    public final static String HOTA_IPC_ROM_DOWNLOAD = "HotaIpcRomDownload";
    /**
     * SET_AUTO_UPDATE_STATUS and GET_AUTO_UPDATE_STATUS form a get/set pair differing only in the
     * verb.
     */
    public final static String SET_AUTO_UPDATE_STATUS = "SetAutoUpdateStatus";
    public final static String GET_AUTO_UPDATE_STATUS = "GetAutoUpdateStatus";

    public final static String GET_DEVICE_CUSTOM_DATA = "GetDeviceCustomData";
    public final static String SET_DEVICE_CUSTOM_DATA = "SetDeviceCustomData";

    public final static String GET_ASSURANCE_SERVICE = "GetAssuranceService";
    public final static String SET_FREE_SERVICE = "SetFreeService";
    public final static String GENERATE_BRAINTREE_TOKEN = "GenerateBraintreeToken";
    public final static String V5_IS_BRAUBTREE_ENABLED = "IsBraintreeEnabled";
    /**
     * The activity message values mirror the dev message ones in shape, with distinct strings:
     * "DeleteActivityMsg", "GetActivityMsgAbstract" and "GetActivityMsgList".
     */
    public final static String DELETE_ACTIVITY_MSG = "DeleteActivityMsg";
    public final static String GET_ACTIVITY_MSG_ABSTRACT = "GetActivityMsgAbstract";
    public final static String GET_ACTIVITY_MSG_LIST = "GetActivityMsgList";

    public final static String REPORT_PUSH_RECEIVED = "ReportPushReceived";
    public final static String GET_DEVICE_REPORT_DATA = "GetDeviceReportData";
    public final static String V5_GET_ACTIVITY_SERVICE_LIST = "GetActivityServiceList";
    /**
     * The V4_ prefix, like V5_, is not part of the value. V4_IOT_RUN_CMD is simply "IotRunCmd".
     */
    public final static String V4_IOT_RUN_CMD = "IotRunCmd";
    public final static String SET_ALL_ACTIVITY_MSG_READ = "SetAllActivityMsgRead";
    public final static String GET_ACTIVITY_RECOMMENDATION = "GetActivityRecommendation";
    public final static String V4_PUSH_SET_READ = "PushSetRead";
    /**
     * V4_DEVICE_INFO, V4_DEVICE_CHECK_IS_ADDED and V4_GET_DEVICE_REPORT_DATA equal DEVICE_INFO,
     * DEVICE_CHECK_IS_ADDED and GET_DEVICE_REPORT_DATA.
     */
    public final static String V4_DEVICE_INFO = "DeviceInfo";
    public final static String V4_DEVICE_CHECK_IS_ADDED = "DeviceCheckIsAdded";
    public final static String V4_GET_DEVICE_REPORT_DATA = "GetDeviceReportData";

    /**
     * Alias of V4_DEVICE_CHECK_IS_ADDED ("DeviceCheckIsAdded").
     */
    public final static String DEVICE_CHECK_IS_ADDED = "DeviceCheckIsAdded";


    public final static String SET_CH_MSG_TYPE_PUSH_SWITCH = "SetChMsgTypePushSwitch";
    public final static String GET_CH_MSG_TYPE_PUSH_SWITCH = "GetChMsgTypePushSwitch";

    /**
     * Each of these four has a V5_ twin with the same value.
     */
    public final static String USER_EDIT = "UserEdit";
    public final static String USER_SET_PHOTO = "UserSetPhoto";
    public final static String USER_SET_LIKE_NAME = "UserSetLikeName";
    public final static String USER_SET_SIGN = "UserSetSign";
    public final static String GET_CVRS_UPLOAD_STATUS = "GetCvrsUploadStatus";
    /**
     * "ListCvrsInfos" is not equal to GET_CVR_INFO or GET_CVR2_INFO.
     */
    public final static String LIST_CVR_INFO = "ListCvrsInfos";
    public final static String GET_DEVICE_CMD = "GetDeviceCmd";
    public final static String LIST_DEV_LOCAL_USER = "ListDevLocalUser";
    public final static String REPORT_DEV_LOCAL_MODE = "ReportDevLocalMode";
    /**
     * The name drops "Mode", but the value is "GetDevLocalModeConf".
     */
    public final static String GET_DEV_LOCAL_CONF = "GetDevLocalModeConf";
    public final static String GET_DEVICE_CATEGORY_ORDER = "GetDeviceCategoryOrder";
    /**
     * SET_DEVICE_CATEGORY_ORDER and GET_DEVICE_CATEGORY_ORDER form a get/set pair over
     * "DeviceCategoryOrder".
     */
    public final static String SET_DEVICE_CATEGORY_ORDER = "SetDeviceCategoryOrder";

    public final static String SET_WECHAT_MSG_PUSH_SWITCH = "SetWechatMsgPushSwitch";
    public final static String GET_WECHAT_MSG_PUSH_SWITCH = "GetWechatMsgPushSwitch";

    // 车库门控制
    public final static String GARAGE_DOOR_CONTROL = "GarageDoorControl";
    /**
     * The name says state, but the value is "GetGarageDoorStatus". GARAGE_DOOR_OPENER_MODE begins
     * with "Get" as well.
     */
    public final static String GARAGE_DOOR_STATE = "GetGarageDoorStatus";
    public final static String GARAGE_DOOR_OPENER_MODE = "GetGarageDoorOpenerMode";

    /**
     * "GetMsgPushSwitch" is separate from GET_MSG_TYPE_PUSH_SWITCH and GET_USER_PUSH_SWITCH.
     */
    public final static String GET_MSG_PUSH_SWITCH = "GetMsgPushSwitch";
    public final static String SET_MSG_PUSH_SWITCH = "SetMsgPushSwitch";
    /**
     * The DIP_V2 values start with "Dipv2", using a lowercase "v". The plain DIP_ values above use
     * "Dip" alone.
     */
    public final static String DIP_V2_GET_APLINK_REGCODE = "Dipv2GetAplinkRegCode";
    public final static String DIP_V2_GET_APLINK_DEVICE = "Dipv2GetAplinkDevice";
    public final static String DIP_V2_GET_APLINK_SSID_REGEX = "Dipv2GetAplinkSSIDRegex";
    public final static String DIP_V2_GET_APLINK_SSID_INFO = "Dipv2GetAplinkSSIDInfo";
    /**
     * The value "DipGetLinkInfoByQRInfo" lacks the "Dipv2" prefix its neighbours carry. The
     * modifier order here is also the "static final" form, which changes nothing.
     */
    public static final String DIP_V2_GET_APLINK_INFO_BY_QR = "DipGetLinkInfoByQRInfo";

    /**
     * "HubSubDeviceList" stands apart from the INFRARED_HUB_ values.
     */
    public final static String HUB_SUB_DEVICE_LIST = "HubSubDeviceList";

    /**
     * "GetTerminalDeviceList" is a prefix of V5_GET_LOGIN_TERMINAL_INFO's value but not equal to
     * it. Equality checks treat them as different strings.
     */
    public final static String GET_TERMINAL_DEVICE_LIST = "GetTerminalDeviceList";
}
