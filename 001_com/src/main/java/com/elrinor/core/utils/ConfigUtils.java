package com.elrinor.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class ConfigUtils {

    /**
     * 同步获取 OAID，0 毫秒阻塞；未就绪返回空字符串。
     */
    @SuppressLint("HardwareIds")
    public static String getOAID(Context context) {
        return OAIDProvider.getOAID(context);
    }

    /**
     * 获取 OAID：已有值时立即回调，否则发起一次 SDK 请求并在结果就绪后回调（回调线程不固定）。
     * SDK 返回的非空值会存入内存缓存，供 {@link #getOAID} 后续调用直接返回。
     */
    public static void getOAID(Context context, StringCallback callback) {
        OAIDProvider.getOAID(context, callback);
    }

    /**
     * 获取宿主 App 手动设置的 OAID，未设置返回空字符串。
     */
    public static String getManualOAID() {
        return OAIDProvider.getManualOAID();
    }

    /**
     * 设置 OAID 手动值；优先级最高，设置后 {@link #getOAID} 直接返回该值。
     * 若传入非空值，会取消正在进行的 SDK OAID 回调（统一回退到该值并回调在途调用者）。
     *
     * @param value 非空字符串；传 null 或空串视为清除，后续调用重新走 SDK 获取路径。
     */
    public static void setOAID(String value) {
        OAIDProvider.setManualOAID(value);
    }

    /**
     * 从系统设置中获取 Android ID
     *
     * @param context Context
     * @return androidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
