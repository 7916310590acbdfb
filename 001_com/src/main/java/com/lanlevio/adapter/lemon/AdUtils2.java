/*
 * Keeps banner and splash ad lists as JSON strings under fixed keys of the "DN_CONFIG" preference
 * store, and routes ad clicks to screens or other apps. saveBannerList and saveSplashList store
 * raw JSON. getBannerAds and getSplashAds parse that JSON back into the static bannerAds and
 * splashAds fields on every call, so a read only sees what the last save stored. interceptUrl
 * turns web and payment links into intents for installed apps, and jumpToAdAction starts an
 * activity chosen by a numeric action type. The remaining helpers check a 30-day switch-off window
 * and a time range, and save bitmaps as PNG.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garviza.app.ui.home.ad.AdAppWebViewActivity;
import com.garviza.app.ui.home.fragment.AppMallFragmentContainerActivity;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.alibaba.fastjson.JSON;
import com.velravik.cloud.activity.OrderDetailWebViewActivity2;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据存储处理工具类
 */
public class AdUtils2 {
    /**
     * Log tag used by every log call in this class. It is not final, so assigning it changes the
     * tag for all later calls.
     */
    public static String TAG = "AdUtil";
    /**
     * bannerAd本地存储的key
     */
    public static final String BANNER_LIST_KEY = "local_banner_list";
    /**
     * 闪屏subAd本地存储的key
     */
    public static final String SPLASH_LIST_KEY = "local_splash_list";
    /**
     * 缓存文件后缀名
     */
    public static final String MP4_EXT = ".mp4";
    public static final String JPG_EXT = ".jpg";
    /**
     * saveBitmapAsPng passes this to FileUtils.saveBitmapWithType as the file type.
     */
    public static final String PNG_EXT = ".png";
    /**
     * 缓存视频hls后缀名
     */
    public static final String M3U8_EXT = ".m3u8";

    /**
     * 京东包名
     */
    public static String JD_PACKAGE = "com.jingdong.app.mall";
    /**
     * 淘宝包名
     */
    public static String TAOBAO_PACKAGE = "com.taobao.taobao";
    /**
     * 天猫包名
     */
    public static String TMALL_PACKAGE = "com.tmall.wireless";

    /**
     * Banner广告内存列表
     */
    public static List<AdInfo> bannerAds;
    /**
     * Splash广告内存列表
     */
    public static List<AdInfo> splashAds;

    /**
     * 获取Banner广告列表
     * 从本地sp文件读取bannerAd广告并存入内存
     */
    public static List<AdInfo> getBannerAds() {
        // Each call rereads the stored text and replaces the static bannerAds field, so the field
        // holds the result of the most recent read, not of the most recent save.
        String localbannerListJson = PrefStore.getStringFrom("DN_CONFIG", BANNER_LIST_KEY, "");
        // A missing entry returns the "" default, which TextUtils.isEmpty treats as empty, so
        // parsing is skipped and the list is empty.
        if (!TextUtils.isEmpty(localbannerListJson)) {
            try {

                bannerAds = JSON.parseArray(localbannerListJson, AdInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON is swallowed after printing the stack trace, and the caller gets
                // an empty list rather than the previous contents.
                bannerAds = new ArrayList<>();
            }
        } else {
            bannerAds = new ArrayList<>();
        }
        // Guards against a null parse result: the caller then gets a fresh empty list, while
        // bannerAds itself stays null.
        return bannerAds == null ? new ArrayList<>() : bannerAds;
    }

    /**
     * 获取Splash广告列表
     * 从本地sp文件读取splashAd广告并存入内存
     */
    public static List<AdInfo> getSplashAds() {
        // Mirrors getBannerAds with SPLASH_LIST_KEY and the splashAds field. The same empty,
        // malformed and null cases apply.
        String localSplashListJson = PrefStore.getStringFrom("DN_CONFIG", SPLASH_LIST_KEY, "");
        if (!TextUtils.isEmpty(localSplashListJson)) {
            try {

                splashAds = JSON.parseArray(localSplashListJson, AdInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                splashAds = new ArrayList<>();
            }
        } else {
            splashAds = new ArrayList<>();
        }

        return splashAds == null ? new ArrayList<>() : splashAds;
    }

    /**
     * 解析电商链接
     */
    public static boolean interceptUrl(Activity activity, String url) {
        // result is true when this method acted on the URL or chose to drop it. It is false only
        // for an unmatched http(s) host, a product link with no ".html" after its last slash, or a
        // shop link with no shopId.
        boolean result;
        Log.e(TAG, "intercepterUrl url = " + url);
        // url must be non-null, because it is dereferenced by startsWith. The "alipay" prefix also
        // covers "alipays:". Such links are opened as a VIEW intent and are always reported as
        // handled.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                // startActivity throws when no app handles the scheme. The catch turns that into a
                // dialog whose positive button opens a download page with a plain VIEW intent,
                // instead of letting the exception escape.
                new AlertDialog.Builder(activity).setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            result = true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("item.m.jd.com")) {
                // With JD_PACKAGE missing, the link is still reported as handled, so nothing else
                // opens it and only the toast is shown.
                if (!AppVersionUtil.isAppInstalled(activity, JD_PACKAGE)) {
                    Toast.makeText(activity, "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                    result = true;
                } else {
                    // The SKU is the text between the last "/" and ".html", so
                    // ".../product/12345.html" gives "12345". If ".html" is absent, indexOf
                    // returns -1, the check below fails and false is returned.
                    int startIndex = url.lastIndexOf("/");
                    int endIndex = url.indexOf(".html");
                    if (endIndex > startIndex) {
                        String skuId = url.substring(startIndex + 1, endIndex);
                        // The SKU goes into the JSON params block of the app's deep-link scheme,
                        // which is then opened directly.
                        String jd_url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + skuId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jd_url));
                        activity.startActivity(intent);
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } else if (url.contains("shop.m.jd.com")) {
                if (AppVersionUtil.isAppInstalled(activity, JD_PACKAGE)) {
                    // The shopId query parameter is read on its own. For example, "...?shopId=1000&x=1"
                    // gives "1000". Without it, the caller loads the page.
                    String shopId = Uri.parse(url).getQueryParameter("shopId");
                    if (TextUtils.isEmpty(shopId)) {
                        result = false;
                    } else {
                        String jd_url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + shopId + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jd_url));
                        activity.startActivity(intent);
                        result = true;
                    }
                } else {
                    Toast.makeText(activity, "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                    result = true;
                }
            } else if (url.contains("taoquan.taobao.com") || url.contains("item.taobao.com")) {
                // Coupon and item links always launch. When TAOBAO_PACKAGE is installed, the
                // intent is pinned to one of its activities by class name. Otherwise the plain
                // VIEW intent goes to whatever handles the web URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (AppVersionUtil.isAppInstalled(activity, TAOBAO_PACKAGE)) {
                    // Only links that begin with the coupon path go to the app's browser activity.
                    // Every other matched link goes to its detail activity.
                    if (url.startsWith("https://taoquan.taobao.com/coupon")) {
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                    } else {
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    }
                }
                activity.startActivity(intent);
                result = true;
            } else if (url.contains("detail.tmall.com")) {
                // Fallback order: a deep link built from the "id" query parameter when
                // TMALL_PACKAGE is installed, else the original URL in TAOBAO_PACKAGE's detail
                // activity, else a plain VIEW of the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (AppVersionUtil.isAppInstalled(activity, TMALL_PACKAGE)) {
                    Uri sourceUri = Uri.parse(url);
                    // For "...?id=42", the action text becomes "item:id=42".
                    String id = sourceUri.getQueryParameter("id");
                    String tmall_url = "tmall://tmallclient/?{\"action\":\"item:id=" + id + "\"}";
                    Log.e(TAG, "tmall tmall_url = " + tmall_url);
                    intent.setData(Uri.parse(tmall_url));
                } else if (AppVersionUtil.isAppInstalled(activity, TAOBAO_PACKAGE)) {
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    intent.setData(Uri.parse(url));
                } else {
                    intent.setData(Uri.parse(url));
                }
                activity.startActivity(intent);
                result = true;
            } else {
                result = false;
            }
        } else {
            // Any other scheme is swallowed and reported as handled. A URL that also carries
            // "to_app_page=home" finishes the calling activity.
            if (url.contains("to_app_page=home")) {
                activity.finish();
            }
            result = true;
        }
        return result;
    }

    /**
     * 判断三方广告开关是否关闭（关闭后30天内）
     */
    public static boolean isThirdPartyAdSwitchedOff() {
        final String AD_SWITCH_OFF_TIME_KEY = "ad_3th_switch_off_time";
        // When the key was never written, offTime is 0, so the difference equals the current epoch
        // millis and the result is false. A stored time in the future gives a negative difference
        // and true.
        long offTime = PrefStore.getDefaultLong(AD_SWITCH_OFF_TIME_KEY, 0L);
        Log.i(TAG, "ad 3th offTime=" + offTime);
        Log.i(TAG, "ad 3th now= " + System.currentTimeMillis());
        // 30L*24*3600*1000 = 2,592,000,000 ms. That exceeds the int range, so the long literal
        // keeps the product from overflowing.
        return System.currentTimeMillis() - offTime < 30L * 24 * 3600 * 1000;
    }

    /**
     * 广告跳转到的广告页
     *
     * @param context    上下文
     * @param actionLink 跳转链接
     * @param actionType 跳转类型
     * @param product_code 产品编码
     * @param title      页面标题
     * @param from       来源
     */

    public static boolean jumpToAdAction(Context context, String actionLink, int actionType, int product_code, String title, String from) {
        Log.d(TAG, "form: " + from);
        Log.d(TAG, "getCurrentUser: " + UserCache.getCache().getCurrentUser());
        // A null or empty actionLink, or an actionType other than 2, 3, 4, 5, 7 or 8, opens
        // nothing and returns false. True is returned only by branches that hand the link on.
        if (!TextUtils.isEmpty(actionLink)) {
            Log.d(TAG, "onClickAdTogo: " + actionType + "   actionLink " + actionLink);
            switch (actionType) {
                case 2:
                    // Type 2 opens the link in AdAppWebViewActivity with the title as an extra,
                    // and returns true without checking the link.
                    Intent intent = new Intent();
                    intent.setClass(context, AdAppWebViewActivity.class);
                    intent.putExtra("url", actionLink);
                    intent.putExtra("title", title);
                    // NEW_TASK lets this start from a Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                case 3:
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(actionLink);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Type 3 starts the intent only if some activity resolves it. A link for an
                    // app that is not installed therefore shows a toast and returns false instead
                    // of throwing.
                    if (ViewExtensionsKt2.isIntentResolvable(intent, context)) {
                        context.startActivity(intent);
                        return true;
                    }
                    ToastHelper.showShortRes(context, R.string.not_install_this_app);
                    return false;
                case 4:
                case 5:
                    String[] uris = actionLink.split(";");
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (uris.length >= 1) {
                        intent.setData(Uri.parse(uris[0]));
                    }
                    if (ViewExtensionsKt2.isIntentResolvable(intent, context)) {
                        context.startActivity(intent);
                        return true;
                    }
                    if (uris.length >= 2) {
                        intent.setData(Uri.parse(uris[1]));
                    }
                    if (ViewExtensionsKt2.isIntentResolvable(intent, context)) {
                        context.startActivity(intent);
                        return true;
                    }
                    ToastHelper.showShortRes(context, R.string.not_install_this_app);
                    return false;
                case 7:
                    // Type 7 casts context to Activity, so callers must pass an Activity here or a
                    // ClassCastException follows. product_code is turned into a string for
                    // ClassCodeUtil.convertClassCode.
                    OrderDetailWebViewActivity2.startActivityForAddServiceWithSettingMenu((Activity) context,
                            actionLink, ServiceType.IPCAM, "", com.zendanor.video.device.util.ClassCodeUtil.convertClassCode("" + product_code), false, 0, false);
                    return true;
                case 8:
                    // Type 8 hands the link to AppMallFragmentContainerActivity.
                    AppMallFragmentContainerActivity.Companion.startActivity(context, actionLink);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * 存储从SDK接口拉取到的banner广告信息到本地文件中
     *
     * @param bannerListJson 广告信息json
     */
    public static void saveBannerList(String bannerListJson) {
        // The JSON is stored unparsed and is only checked when getBannerAds reads it, where
        // malformed text becomes an empty list.
        PrefStore.putValueCommit("DN_CONFIG", BANNER_LIST_KEY, bannerListJson);

    }

    /**
     * 存储从SDK接口拉取到的Welcome页面信息到本地文件中
     *
     * @param splashListJson 广告信息json
     */
    public static void saveSplashList(String splashListJson) {

        // getSplashAds reads this back under the same "DN_CONFIG" file and key.
        PrefStore.putValueCommit("DN_CONFIG", SPLASH_LIST_KEY, splashListJson);

    }

    public static boolean saveBitmapAsPng(String parent, String childPicFile,
                                          Bitmap bitmap) {
        // Returns whatever FileUtils.saveBitmapWithType reports, with PNG_EXT as the type.
        return FileUtils.saveBitmapWithType(parent,
                childPicFile, bitmap, PNG_EXT);
    }

    public static boolean isInTimeRange(long from, long to) {
        long nowValue = System.currentTimeMillis();
        // Both ends are inclusive: with from=100 and to=200, current times of 100 and 200 both
        // pass. When from is greater than to, no time can pass, so the result is false.
        return from <= nowValue && nowValue <= to;
    }
}
