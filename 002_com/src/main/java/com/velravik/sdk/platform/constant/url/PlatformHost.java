/*
 * Holds bare host names for several remote services as string constants, with no scheme, port or
 * path.
 */
package com.velravik.sdk.platform.constant.url;

public class PlatformHost {
    /**
     * The values are plain host names, so any scheme or path has to be added wherever they are
     * used.
     */
    public static final String APP_BLOB_SERVICE = "app-blob.cloud.example";
    public static final String CONN_POLICY_SERVICE = "app-conn-policy.cloud.example";
    public static final String VIDEO_POLICY_SERVICE = "video-policy.cloud.example";
    public static final String FACE_DETECT_SERVICES = "";
    public static final String VIDEO_CMS = "app-api-1-slb-env-cmp-test.cloud.example";
}
