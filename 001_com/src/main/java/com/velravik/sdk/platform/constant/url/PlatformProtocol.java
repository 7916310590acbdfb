/*
 * Scheme prefixes, each ending in "://", and the default HTTPS port for platform requests.
 */
package com.velravik.sdk.platform.constant.url;

/**
 * @description: 平台请求的协议
 */

public class PlatformProtocol {
  public static final String HTTPS = "https://";
  public static final String HTTP = "http://";
  public static final int DEFAULT_PORT_443 = 443;
}
