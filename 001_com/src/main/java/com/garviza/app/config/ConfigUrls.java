package com.garviza.app.config;

/**
 * Addresses of the web pages used while adding and unbinding devices. The product pages are the
 * device setup page opened on a product; otherWay opens the page that offers the other ways of
 * connecting.
 */
public class ConfigUrls {
    public static final String DEVICE_SETUP_URL = "https://web.example/web/app/device-setup-web/index.html";
    public static final String UNBIND_URL = "https://web.example/web/app/device-unbind/index.html";

    public static String getDeviceSetupUrl() {
        return DEVICE_SETUP_URL;
    }

    public static String getAddDeviceUrl(String productCode, boolean otherWay) {
        return DEVICE_SETUP_URL + "#/?product=" + productCode + (otherWay ? "&page=otherWay" : "");
    }

    public static String getUnbindUrl(String deviceId) {
        return UNBIND_URL + "#/?device_id=" + deviceId;
    }

    public static String getApplyUnbindUrl(String deviceId) {
        return UNBIND_URL + "#/apply?device_id=" + deviceId;
    }
}
