/*
 * Host names for the platform's backend services, with no scheme or path; PlatformProtocol holds
 * the schemes and PlatformServer the paths. FACE_DETECT_SERVICES and VIDEO_CMS hold the same host.
 */
package com.velravik.sdk.platform.constant.url;

/**
 * @description: 平台域名
 */

public class PlatformHost {
  // basic
  public static final String HOST_APP_API_1 = "app-api-1.platform.example";

  public static final String HOST_APP_API_2 = "app-api-1-slb-env-cmp-test.platform.example";

  // app blob文件下载地址
  public static final String APP_BLOB_SERVICE = "app-blob.platform.example";

  public static final String CONN_POLICY_SERVICE = "app-conn-policy.platform.example";

  /**
   * 摄像头协议相关
   */
  public static final String VIDEO_POLICY_SERVICE = "video-policy.platform.example";

  /**
   * 人脸识别服务地址
   */
  public static final String FACE_DETECT_SERVICES = "video-cms.platform.example";

  // 多媒体云服务
  public static final String VIDEO_CMS = "video-cms.platform.example";
}
