/*
 * Builds the web-page and image URLs used when adding, configuring and unbinding devices. The
 * image, help and video-install getters each pick a test-server template when the guard involving
 * isDebug passes. Otherwise they use a release template whose first %s gets an empty argument
 * before the pid or type. The unbind, add-device and config-page getters first read a base URL
 * saved through SpUtil. They fall back to a built-in constant only when the saved value is empty.
 */
package com.garviza;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.video.mainpage.util.SpUtil;

public class Constants {

    private static final String TAG = "Constants";

    /**
     * Read by the guarded getters to choose the test-server templates; as a static boolean it
     * stays false until some code assigns it.
     */
    public static boolean isDebug;

    /**
     * Fallback for getAddDeviceCommonUrl when no url_resource_ap_config value is saved.
     */
    private static final String URL_DEVICE_ADD_BY_HAND_WEB =
            "https://g.vendor.example/web/app/device-setup-web-v2.6.3/index.html";
    /**
     * Fallback base for getUnBindPageUrl when nothing is saved; it holds no format specifiers, so
     * the no-argument String.format there returns it unchanged.
     */
    private static final String URL_DEVICE_ADD_BY_OTHER = "https://g.partner.example/web/app/device-setup-web-hilink/index.html";
    private static final String URL_DEVICE_ADD_BY_OTHER_release =
            "https://g.vendor.example%s/web/app/device-setup-web/index.html#/unbind?device_id=%s";
    private static final String URL_DEVICE_ADD_BY_OTHER_debug =
            "https://g.vendor.example/web/app/device-setup-web-test/index.html#/unbind?device_id=%s";

    private static final String URL_DEVICE_SETUP_WEB_RELEASE =
            "https://g.vendor.example%s/web/app/device-setup-web/index.html";
    private static final String URL_DEVICE_VIDEO_INSTALL_URL_RELEASE =
            "https://g.vendor.example%s/web/app/device-setup-web/index.html#/videoInstall?btnType=%s";
    private static final String dev_connect_1_img_res_url_release =
            "https://g.vendor.example%s/web/app/device-setup-web/static/img/device_img/%s/poweron.gif";
    private static final String dev_connect_2_img_res_url_release =
            "https://g.vendor.example%s/web/app/device-setup-web/static/img/device_img/%s/connect.gif";
    private static final String dev_img_res_url_release =
            "https://g.vendor.example%s/web/app/device-setup-web/static/img/device_img/%s/device.png";
    private static final String dev_helper_page_url_release =
            "https://g.vendor.example%s/web/app/device-setup-web/index.html#/%sHelp?helpType=%s";
    private static final String URL_DEVICE_SETUP_WEB_DEBUG =
            "https://g.vendor.example/web/app/device-setup-web-test/index.html";
    private static final String URL_DEVICE_VIDEO_INSTALL_URL_DEBUG =
            "https://g.vendor.example/web/app/device-setup-web-test/index.html#/videoInstall?btnType=%s";
    private static final String dev_connect_1_img_res_url_debug =
            "https://g.vendor.example/web/app/device-setup-web-test/static/img/device_img/%s/poweron.gif";
    private static final String dev_connect_2_img_res_url_debug =
            "https://g.vendor.example/web/app/device-setup-web-test/static/img/device_img/%s/connect.gif";
    private static final String dev_img_res_url_debug =
            "https://g.vendor.example/web/app/device-setup-web-test/static/img/device_img/%s/device.png";
    private static final String dev_helper_page_url_debug =
            "https://g.vendor.example/web/app/device-setup-web-test/index.html#/%sHelp?helpType=%s";

    /**
     * Fills the product id into the poweron.gif template; for example, pid "P1" on the debug path
     * gives ".../device_img/P1/poweron.gif".
     */
    public static String getDeviceConnect1ImgResUrl(String pid) {
        if (TextUtils.isEmpty("") && isDebug) {
            return String.format(dev_connect_1_img_res_url_debug, pid);
        }
        return String.format(dev_connect_1_img_res_url_release, "", pid);
    }

    public static String getDeviceConnect2ImgResUrl(String pid) {
        if (TextUtils.isEmpty("") && isDebug) {
            return String.format(dev_connect_2_img_res_url_debug, pid);
        }
        return String.format(dev_connect_2_img_res_url_release, "", pid);
    }

    public static String getDeviceImgResUrl(String pid) {
        if (TextUtils.isEmpty("") && isDebug) {
            return String.format(dev_img_res_url_debug, pid);
        }
        return String.format(dev_img_res_url_release, "", pid);
    }

    /**
     * The int type is formatted through %s as its decimal text; for example, pid "DB003" and type
     * 2 give "...index.html#/DB003Help?helpType=2" from either template.
     */
    public static  String getDeviceConfigHelperPageUrl(String pid, int type ) {
        if (TextUtils.isEmpty("") && isDebug) {
            return String.format(dev_helper_page_url_debug, pid,type);
        }
        return String.format(dev_helper_page_url_release, "", pid,type);
    }

    /**
     * The doorbell plugin's help pages (product DB003).
     */
    public static String getDeviceConfigHelperPageUrl(int helpType) {
        return getDeviceConfigHelperPageUrl("DB003", helpType);
    }

    /**
     * A non-empty saved value is used as-is before the unbind fragment is appended and formatted
     * with gId, so any % in the saved base is also read as a format specifier.
     */
    public static  String getUnBindPageUrl(String gId ) {
        final String URL_RESOURCE_UNBIND = "url_resource_unbind";
        final String baseUrl = SpUtil.get(URL_RESOURCE_UNBIND,"");
        Log.d(TAG,"getUnBindPageUrl new URL = " + baseUrl);
        String url = baseUrl.isEmpty() ? String.format(URL_DEVICE_ADD_BY_OTHER):baseUrl;
        url += "#/unbind?device_id=%s&scope=garviza";
        Log.d(TAG,"getUnBindPageUrl  url = " + url);
        // For example, gId "abc" gives base + "#/unbind?device_id=abc&scope=garviza".
        return String.format(url, gId);
    }

    public static String getDoorbellVideoInstallPageUrl(int pageType) {
        if (TextUtils.isEmpty("") && isDebug) {
            return String.format(URL_DEVICE_VIDEO_INSTALL_URL_DEBUG, pageType);
        }
        return String.format(URL_DEVICE_VIDEO_INSTALL_URL_RELEASE, "", pageType);
    }

    /**
     * On the debug path the saved value is ignored; on the release path a saved
     * url_resource_ap_config value wins over the template, and isHilink appends "#/power" to
     * whichever base was chosen.
     */
    @Deprecated
    public static String getDeviceConfigPageUrl(boolean isHilink) {
        String baseUrl;
        if (TextUtils.isEmpty("") && isDebug) {
            baseUrl = URL_DEVICE_SETUP_WEB_DEBUG;
        } else {
            final String URL_RESOURCE_AP_CONFIG = "url_resource_ap_config";
            baseUrl = SpUtil.get(URL_RESOURCE_AP_CONFIG  , "");
            if (baseUrl.isEmpty()){
                baseUrl = String.format(URL_DEVICE_SETUP_WEB_RELEASE, "");
            }
        }
        if (isHilink) {
            return baseUrl + "#/power";
        }
        return baseUrl;
    }

    /**
     * Shares the url_resource_ap_config key with getDeviceConfigPageUrl, but falls back to
     * URL_DEVICE_ADD_BY_HAND_WEB and never looks at isDebug.
     */
    public static String getAddDeviceCommonUrl(){
        final String URL_RESOURCE_AP_CONFIG = "url_resource_ap_config";
        String baseUrl = SpUtil.get(URL_RESOURCE_AP_CONFIG  , "");
        Log.d(TAG,"getAddDeviceByHandUrl new Url = " + baseUrl);
        baseUrl = baseUrl.isEmpty() ? URL_DEVICE_ADD_BY_HAND_WEB:baseUrl;
        Log.d(TAG,"getAddDeviceByHandUrl finial url = " + baseUrl);
        return baseUrl;
    }

    /**
     * For example, pid "P1" with isWifiDoor gives base + "#/?product=P1&page=guide&exclude=3";
     * without isWifiDoor the "&exclude=3" suffix is left off.
     */
    public static String getAddDeviceGuideUrl(String pid,boolean isWifiDoor){
        final String originUrl = getAddDeviceCommonUrl() + "#/?product=%s&page=%s";
       return isWifiDoor?String.format(originUrl, pid, "guide") + "&exclude=3":String.format(originUrl, pid, "guide");
    }

}
