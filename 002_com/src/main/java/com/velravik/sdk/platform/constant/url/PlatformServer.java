/*
 * Holds request path templates for several API generations as string constants. The v5 templates
 * contain a single %1s placeholder for the client id, which String.format fills. Most of them end
 * with an open token parameter, so the token is appended after formatting. The v3 and v4 paths
 * take no query string.
 */
package com.velravik.sdk.platform.constant.url;

public class PlatformServer {
    public static final String API_V3_CLOUD = "/apiv3/dana_cloud_service";
    public static final String API_V3_USER = "/apiv3/user";

    /**
     * These variants already carry a fixed literal token, so they need only the client id and
     * nothing appended. For example, formatting with "abc" gives
     * "/v5/user?client_id=abc&token=0.notoken".
     */
    public static final String API_V5_USER_NO_TOKEN = "/v5/user?client_id=%1s&token=0.notoken";
    public static final String API_V5_CLIENT_API_NO_TOKEN = "/v5/client?client_id=%1s&token=0.notoken";
    public static final String API_V5_OAUTH_NO_TOKEN = "/v5/oauth?client_id=%1s&token=0.notoken";

    /**
     * Each template ends in "token=" with nothing after it. The caller formats the client id in
     * and then concatenates the token, for example "/v5/client?client_id=abc&token=" followed by
     * the token.
     */
    public static final String API_V5_CLIENT_API = "/v5/client?client_id=%1s&token=";
    public static final String API_V5_USER = "/v5/user?client_id=%1s&token=";
    public static final String API_V5_USER_MSG = "/v5/msg?client_id=%1s&token=";
    public static final String API_V5_CLOUD = "/apiv5/dana_cloud_service?client_id=%1s&token=";
    public static final String API_V5_OAUTH = "/v5/oauth?client_id=%1s&token=";
    public static final String API_V5_DEVICE = "/v5/device?client_id=%1s&token=";
    /**
     * An extra fixed query parameter sits between the client id and the token, so the token still
     * goes on the end.
     */
    public static final String API_V5_DEVICE_TEST = "/v5/device?client_id=%1s&test1Dev=0.notest&token=";
    public static final String API_V5_PUSH = "/v5/push?client_id=%1s&token=";
    public static final String API_V5_IOT_DEVICE = "/v5/iot_user_device?client_id=%1s&token=";
    public static final String API_V5_IOT_DEVICE_V2 = "/api/app/v5/iot-user-device-v2?client_id=%1s&token=";

    /**
     * These paths follow the same pattern of a client id placeholder and a trailing token
     * parameter.
     */
    public static final String API_V5_AIRLINK_GETRE = "/v5/airlink/regcode?client_id=%1s&token=";
    public static final String API_V5_AIRLINK_WIFIDEV = "/v5/airlink/GetDevices?client_id=%1s&token=";
    public static final String API_V5_AIRLINK_SERIAL = "/v5/airlink/Serial?client_id=%1s&token=";
    /**
     * A fixed parameter is embedded before the token here as well, so only the client id and the
     * token vary.
     */
    public static final String API_V5_APP_ACCESSORIES = "/api/app/v5/device/cmd/listdevaccessories?client_id=%1s&tes1tDev=0.notest&token=";
    public static final String API_V5_GET_DB_USAGE_REPORT = "/api/app/v5/device/cmd/GetDbUsageReport?client_id=%1s&token=";

    /**
     * These longer paths sit under a separate prefix but use the same formatting pattern.
     */
    public static final String API_V5_APP_BLOB = "/api/app/v5/blob?client_id=%1s&token=";
    public static final String API_V5_APP_FACE = "/api/app/v5/com/fenravio/ai?client_id=%1s&token=";
    public static final String API_V5_APP_OTA = "/api/app/v5/ota/cmd/checkfwupdate?client_id=%1s&token=";
    public static final String API_V5_DPAY = "/api/app/v5/dpay?client_id=%1s&token=";

    /**
     * These v4 paths have no placeholder or query string, so any parameters have to be supplied in
     * some other way.
     */
    public static final String API_V4_HOME = "/v4/user/home";
    public static final String API_V4_USER_DEVICE = "/v4/user/device";
    public static final String API_V4_USER_MSG = "/v4/user/msg";
    public static final String API_V4_DEVICE = "/v4/iot_user_device";

}
