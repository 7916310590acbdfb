/*
 * Request path templates for the platform's HTTP APIs, holding only path and query with no host or
 * scheme. Most v5 and v6 entries end in client_id=%1s&token=. Passing the client id to
 * String.format fills %1s, a string conversion with minimum width 1, so String.format(API_V5_PUSH,
 * "abc") gives "/v5/push?client_id=abc&token=", and the token value still has to follow. The
 * NO_TOKEN variants already end in a fixed token value, and API_V5_REVERT_ACCOUNT_CANCELLATION
 * stops after the client id. The v3 and v4 paths and API_V5_CHECK_NET_BASE have no placeholder, so
 * they need no format argument.
 */
package com.velravik.sdk.platform.constant.url;

/**
 * @description: 路径
 */

public class PlatformServer {
  /** 设备CGI请求 */
  public static final String API_V4_DEVICE = "/v4/iot_user_device";

  /** 用户消息 CGI请求 */
  public static final String API_V4_USER_MSG = "/v4/user/msg";

  /** 用户设备 CGI请求 */
  public static final String API_V4_USER_DEVICE = "/v4/user/device";

  /** 用户家庭 CGI请求 */
  public static final String API_V4_HOME = "/v4/user/home";

  /** 设备：云ID操作 */
  public static final String API_V5_CLOUD = "/apiv5/dana_cloud_service?client_id=%1s&token=";

  /**
   * Differs from API_V5_CLOUD only in the version segment, so the same format call and token
   * suffix apply to both.
   */
  public static final String API_V6_CLOUD = "/apiv6/dana_cloud_service?client_id=%1s&token=";

  /** 用户：云ID操作 */
  public static final String API_V3_CLOUD = "/apiv3/dana_cloud_service";

  /**
   * Carries no query string, unlike the v5 templates, so there is nothing to format.
   */
  public static final String API_V3_USER = "/apiv3/user";

  /** 设备管理接口 /v5/device */
  public static final String API_V5_DEVICE = "/v5/device?client_id=%1s&token=";

  /** 用户接口 /v5/user */
  public static final String API_V5_USER = "/v5/user?client_id=%1s&token=";

  /** 用户接口（无token） /v5/user */
  public static final String API_V5_USER_NO_TOKEN = "/v5/user?client_id=%1s&token=0.notoken";

  /** 其他接口 /v5/client */
  public static final String API_V5_CLIENT_API = "/v5/client?client_id=%1s&token=";

  /** 其他接口无token /v5/client */
  public static final String API_V5_CLIENT_API_NO_TOKEN = "/v5/client?client_id=%1s&token=0.notoken";

  /** 反馈接口 /v5/feedback */
  public static final String API_V5_FEEDBACK_API = "/v5/feedback?client_id=%1s&token=";

  /** 反馈接口 /v5/feedback/v2 */
  public static final String API_V5_FEEDBACK_V2 = "/v5/feedback/v2?client_id=%1s&token=";

  /** 撤销注销 /v5/feedback/v2?client_id=%1s */
  public static final String API_V5_REVERT_ACCOUNT_CANCELLATION = "/v5/feedback/v2?client_id=%1s";

  /** 推送接口 /v5/push */
  public static final String API_V5_PUSH = "/v5/push?client_id=%1s&token=";

  /**
   * 字符串消息获取
   */
  public static final String API_V5_APP_BLOB = "/api/app/v5/blob?client_id=%1s&token=";

  /** dpay接口 */
  public static final String API_V5_DPAY = "/api/app/v5/dpay?client_id=%1s&token=";

  /** 解绑登录接口 /v5/oauth */
  public static final String API_V5_OAUTH = "/v5/oauth?client_id=%1s&token=";

  /** 解绑登录接口 /v5/oauth */
  public static final String API_V5_OAUTH_NO_TOKEN = "/v5/oauth?client_id=%1s&token=0.notoken";

  /** 用户消息 CGI请求 */
  public static final String API_V5_USER_MSG = "/v5/msg?client_id=%1s&token=";

  // 广告相关接口
  public static final String API_V5_AD_BANNER = "/api/app/v5/appad/cmd/AppadGetBannerAds?client_id=%1s&token=";

  /**
   * The four ad paths share /api/app/v5/appad/cmd/ and differ only in the command name, whose
   * letter case varies from one command to the next.
   */
  public static final String API_V5_AD_ATTENTION = "/api/app/v5/appad/cmd/AppGetAttentionInfos?client_id=%1s&token=";

  public static final String API_V5_AD_SPLASH = "/api/app/v5/appad/cmd/AppadGetSplashAds?client_id=%1s&token=";

  public static final String API_V5_AD_REPORT = "/api/app/v5/appad/cmd/reportappadinfo?client_id=%1s&token=";

  // v5 ota cmd
  public static final String API_V5_OTA_CMD_CHECKFWUPDATE = "/api/app/v5/ota/cmd/checkfwupdate?client_id=%1s&token=";

  /**
   * The download and update commands are written in lower case after /cmd/, while the check
   * command above is written the same way but named in capitals.
   */
  public static final String API_V5_OTA_CMD_downloadfw = "/api/app/v5/ota/cmd/downloadfw?client_id=%1s&token=";

  public static final String API_V5_OTA_CMD_updatefw = "/api/app/v5/ota/cmd/updatefw?client_id=%1s&token=";

  // v5 user cmd
  public static final String API_V5_USER_CMD = "/api/app/v5/user/cmd?client_id=%1s&token=";

  // ai相关接口
  public static final String API_V5_APP_FACE = "/api/app/v5/com/example/ai?client_id=%1s&token=";

  /**
   * The aplink paths share /api/app/v5/aplink/cmd/ and differ only in the final command name
   * before the query.
   */
  public static final String API_V5_DIP_V2_APLINK_SSID_REGEX = "/api/app/v5/aplink/cmd/dipv2getaplinkssidregex?client_id=%1s&token=";

  public static final String API_V5_DIP_BLE_REGEX = "/api/app/v5/aplink/cmd/dipgetblelinknameregex?client_id=%1s&token=";

  public static final String API_V5_DIP_BLE_LINK_INFO = "/api/app/v5/aplink/cmd/dipgetblelinkinfo?client_id=%1s&token=";

  public static final String API_V5_DIP_V2_GET_APLINK_REGCODE = "/api/app/v5/aplink/cmd/dipv2getaplinkregcode?client_id=%1s&token=";

  /**
   * Same command as API_V5_DIP_V2_GET_APLINK_REGCODE, but the path lacks the /v5 segment.
   */
  public static final String API_V5_DIP_V2_GETAPLINKREGCODE = "/api/app/aplink/cmd/dipv2getaplinkregcode?client_id=%1s&token=";

  public static final String API_V5_DIP_V2_GET_APLINK_SSID_INFO = "/api/app/v5/aplink/cmd/dipv2getaplinkssidinfo?client_id=%1s&token=";

  public static final String API_V5_DIP_V2_LIST_PRODUCT_SERIES = "/api/app/v5/device/cmd/listproductseries?client_id=%1s&token=";

  /**
   * Holds exactly the same string as API_V5_DIP_V2_LIST_PRODUCT_SERIES, so either constant
   * produces the same request path.
   */
  public static final String API_V5_LIST_PRODUCT = "/api/app/v5/device/cmd/listproductseries?client_id=%1s&token=";

  public static final String API_V5_DIP_V2_GET_APLINK_QR_INFO = "/api/app/v5/aplink/cmd/dipgetlinkinfobyqrinfo?client_id=%1s&token=";

  /**
   * 配网相关
   */
  public static final String API_V5_IOT_DEVICE = "/v5/iot_user_device?client_id=%1s&token=";

  /**
   * 配网相关v2
   */
  public static final String API_V5_IOT_DEVICE_V2 = "/api/app/v5/iot-user-device-v2?client_id=%1s&token=";

  /**
   * 配网相关-aplink设备
   */
  public static final String API_V5_DIP_V2_GETAPLINKDEVICE = "/api/app/aplink/cmd/dipv2getaplinkdevice?client_id=%1s&token=";

  /**
   * airlink配网相关
   */
  public static final String API_V5_AIRLINK_GETRE = "/v5/airlink/regcode?client_id=%1s&token=";
  /**
   * Like API_V5_AIRLINK_GETRE, these airlink paths sit under /v5/airlink rather than /api/app/v5,
   * and they take the same client id format step.
   */
  public static final String API_V5_AIRLINK_SERIAL = "/v5/airlink/Serial?client_id=%1s&token=";
  public static final String API_V5_AIRLINK_WIFIDEV = "/v5/airlink/GetDevices?client_id=%1s&token=";

  /**
   * Shares the /api/app/v5/device/cmd/ prefix with the auto-update and QR check paths below.
   */
  public static final String API_V5_GET_PRODUCT_FEATURE = "/api/app/v5/device/cmd/GetProductFeature?client_id=%1s&token=";

  // 获取登录终端设备列表
  public static final String API_V5_GET_LOGIN_TERMINAL_INFO = "/api/app/v5/user/cmd/GetTerminalDeviceListForHilink?client_id=%1s&token=";

  /**
   * 网络模块二维码检测接口
   */
  public static final String API_V5_CHECK_NET_BASE = "/api/app/v5/device/cmd/checknetmoduleqrcode";

  /**
   * 设置是否开启固件自动更新
   */
  public static final String API_V5_SET_AUTO_UPDATE_STATUS = "/api/app/v5/device/cmd/SetAutoUpdateStatus?client_id=%1s&token=";

  /**
   * 获取是否开启固件自动更新
   */
  public static final String API_V5_GET_AUTO_UPDATE_STATUS = "/api/app/v5/device/cmd/GetAutoUpdateStatus?client_id=%1s&token=";
}
