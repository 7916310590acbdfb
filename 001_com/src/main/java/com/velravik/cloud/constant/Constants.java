package com.velravik.cloud.constant;

/**
 * Intent extra keys shared by the cloud order pages and the screens that open them.
 */
public class Constants {
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_DEVICE_CLASS_CODE = "device_class_code";
    public static final String EXTRA_SERVICE_TYPE = "service_type";
    public static final String EXTRA_USER_CLOUD_INFO = "user_cloud_info";
}
