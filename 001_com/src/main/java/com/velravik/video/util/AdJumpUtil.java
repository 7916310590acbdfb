/*
 * Turns ad and web link clicks into Android navigation. onClickAdTogo picks a target from a
 * numeric action type: an in-app web view, an external app or URI, a primary-then-fallback URI
 * pair, or an order page. intercepterWebUrl is for URLs met inside a web view, and its result
 * tells the caller whether the URL was consumed (true) or should load as a normal page (false).
 * Alipay links are sent to the payment app. JD, Taobao and Tmall links are rewritten into their
 * apps' deep links when those packages are installed.
 */
package com.velravik.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garviza.foundation.logger.Log;
import com.zendanor.video.util.ToastUtil;
import com.garviza.kotlin.ExtsKt;
import com.garviza.smarthome.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity2;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.video.mainpage.main.ad.AdWebViewActivity;

public class AdJumpUtil {

    private static String TAG = AdJumpUtil.class.getSimpleName();
    /**
     * Package names of the shop apps, checked with AppUtil.isPkgInstalled before the code builds
     * app-specific intents.
     */
    private static String mJDMall = "com.jingdong.app.mall";
    private static String mTaobao = "com.taobao.taobao";
    private static String mTmall = "com.tmall.wireless";

    /**
     * Returns true only when a screen was started; an empty link or an unknown action_type returns
     * false. form and the current user are only logged.
     */
    public static boolean onClickAdTogo(Context context, String action_link, int action_type, int class_code, String action_describe,String form) {
        Log.d(TAG, "form: " + form );
        Log.d(TAG, "getCurrentUser: " + UserCache.getCache().getCurrentUser() );
        if (TextUtils.isEmpty(action_link))
            return false;
        Log.d(TAG, "onClickAdTogo: " + action_type + "   actionLink " + action_link);
        switch (action_type) {
            // Type 2 opens the link in the app's own ad web view, with action_describe as the
            // title.
            case 2:
                Intent intent = new Intent();
                intent.setClass(context, AdWebViewActivity.class);
                intent.putExtra("url", action_link);
                intent.putExtra("title", action_describe);
                context.startActivity(intent);
                return true;
            case 3:
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(action_link));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The handler is checked before starting, so a URI that no app can open gives a
                // toast and false instead of a launch.
                if (ExtsKt.checkActivity(intent2, context)) {
                    context.startActivity(intent2);
                    return true;
                }else {
                    ToastUtil.showToast(context,R.string.not_install_this_app);
                    return  false;
                }
            case 4:
            case 5:
                String[] actionLinks = action_link.split(";");
                Intent intent4 = new Intent();
                intent4.setAction(Intent.ACTION_VIEW);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (actionLinks.length >= 1) {
                    intent4.setData(Uri.parse(actionLinks[0]));
                }
                if (ExtsKt.checkActivity(intent4, context)) {
                    context.startActivity(intent4);
                    return true;
                }
                // With a single segment the data is unchanged, so the second check retries the
                // same URI before the toast.
                if (actionLinks.length >= 2) {
                    intent4.setData(Uri.parse(actionLinks[1]));
                }
                if (ExtsKt.checkActivity(intent4, context)) {
                    context.startActivity(intent4);
                    return true;
                }else {
                    ToastUtil.showToast(context,R.string.not_install_this_app);
                    return  false;
                }
            case 7:
                // Type 7 casts context to Activity, so callers must pass an Activity for this
                // action type. class_code is converted to a product code through its string form.
                OrderDetailWebViewActivity2.startActivityForAddServiceWithSettingMenu((Activity)context,action_link, ServiceType.IPCAM, "", com.zendanor.video.device.util.ClassCodeUtil.convertClassCode(class_code+""),false,0,false);
                return  true;
            default:
                return false;

        }
    }

    public static boolean intercepterWebUrl(final Activity context, String url) {
        Log.e(TAG, "intercepterUrl url = " + url);
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // startActivity throws when no app handles the Alipay scheme, and the catch then
            // offers a dialog that opens the Alipay download page.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Uri alipayUrl = Uri
                                                .parse("https://d.alipay.com");
                                        context.startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
            }
            // Alipay URLs always count as consumed, whether or not the app opened.
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // 京东拆拆分享链接 并且包含 sku id
            if (url.contains("item.m.jd.com")) {

                // url example: https://item.m.jd.com/product/2819300.html
                // openApp.jdMobile://virtual?params={"category":"jump","des":"productDetail","skuId":"2819300","sourceType":"JSHOP_SOURCE_TYPE","sourceValue":"JSHOP_SOURCE_VALUE"}
                if (AppUtil.isPkgInstalled(context, mJDMall)) {
                    int lastIndex = url.lastIndexOf("/");
                    int htmlIndex = url.indexOf(".html");

                    if (htmlIndex > lastIndex) {
                        String productId = url.substring(lastIndex + 1, htmlIndex);
                        String newUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + productId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                        return true;
                    }
                } else {
                    // When JD is not installed, the toast is shown and the URL is still consumed,
                    // so the web page is not loaded.
                    Toast.makeText(context, "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                    return true;
                }
            } else if (url.contains("shop.m.jd.com")) {
                // https://shop.m.jd.com/?shopId=1000076468
                // openApp.jdMobile://virtual?params={"category":"jump","des":"jshopMain","shopId":"1000025858","sourceType":"M_sourceFrom","sourceValue":"dp"}
                if (AppUtil.isPkgInstalled(context, mJDMall)) {
                    // The shopId query parameter is read on its own: "?shopId=1000076468&x=1"
                    // gives "1000076468". Without it, the caller loads the page.
                    String shopId = Uri.parse(url).getQueryParameter("shopId");
                    if (!TextUtils.isEmpty(shopId)) {
                        String newUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + shopId + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
                        return true;
                    }
                } else {
                    Toast.makeText(context, "请下载并安装京东APP", Toast.LENGTH_LONG).show();
                    return true;
                }
            } else if (url.contains("taoquan.taobao.com") || url.contains("item.taobao.com")) {
                // 淘宝抢券、购买
                // 打开淘宝APP
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // This intent is always started. With Taobao installed it is aimed at a specific
                // Taobao activity; otherwise it stays a plain VIEW intent for any handler.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (AppUtil.isPkgInstalled(context, mTaobao)) {
                    // Coupon URLs go to Taobao's browser activity, and every other matching URL
                    // goes to its detail activity.
                    if (url.startsWith("https://taoquan.taobao.com/coupon")) {
                        /**打开领券页面*/
                        intent.setClassName(mTaobao, "com.taobao.browser.BrowserActivity");//需要打开activity
                    } else {
                        /**打开购买页面*/
                        intent.setClassName(mTaobao, "com.taobao.tao.detail.activity.DetailActivity");//需要打开activity
                    }
                }
                context.startActivity(intent);
                return true;
            } else if (url.contains("detail.tmall.com")) {
                // https://detail.tmall.com/item.htm?id=559532446594
                // tmall://tmallclient/?{"action":"item:id=559532446594"}

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (AppUtil.isPkgInstalled(context, mTmall)) {
                    Uri uri = Uri.parse(url);
                    String idParam = uri.getQueryParameter("id");

                    String tmall_url = "tmall://tmallclient/?{\"action\":\"item:id=" + idParam + "\"}";
                    Log.e(TAG, "tmall tmall_url = " + tmall_url);
                    intent.setData(Uri.parse(tmall_url));
                } else {
                    // Without Tmall, the original URL is opened in Taobao's detail activity if
                    // Taobao is installed, or by any VIEW handler if not.
                    if (AppUtil.isPkgInstalled(context, mTaobao)) {
                        intent.setClassName(mTaobao, "com.taobao.tao.detail.activity.DetailActivity");//需要打开activity
                    }
                    intent.setData(Uri.parse(url));
                }
                context.startActivity(intent);
                return true;
            }

        } else {
            // Any non-http, non-Alipay URL is consumed. A to_app_page=home marker also finishes
            // the hosting activity.
            if (url.contains("to_app_page=home")) {
                context.finish();
            }
            return true;
        }
        // Reached only by http URLs matching no shop rule, JD item URLs without a usable
        // ".html" segment, or JD shop URLs without a shopId.
        return false;
    }
}
