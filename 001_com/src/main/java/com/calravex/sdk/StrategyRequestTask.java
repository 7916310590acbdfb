/*
 * Fetches the ad strategy for one aggregated tag and reports it through the success or failure
 * listener. run first looks for a StrategyConfig in cacheStore.configCache. If none is there, it
 * parses JSON saved in SpUtils under the same key and promotes the result into the memory cache.
 * It then builds request parameters from device and app data, adding sv and flowGroupId only while
 * the cached config is within its expiry, and posts them to the strategy endpoint. The response
 * callback either hands back the cached config, parses and stores a new one in both caches, or
 * reports an error code.
 */
package com.calravex.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calravex.sdk.base.utils.ContextUtil;
import com.calravex.sdk.base.utils.DeviceUtil;

import org.json.JSONObject;

public final class StrategyRequestTask implements Runnable{
    public final UiThreadHelper cacheStore;// 策略内存缓存
    public final String aggregatedTagId;// 聚合广告位ID
    public final Context context;// 上下文
    public final String reqId;// 请求ID
    public final FailureListener failureListener;// 失败回调
    public final SuccessListener successListener;// 成功回调
    public StrategyRequestTask(UiThreadHelper cacheStore, String aggregatedTagId, Context context, String reqId, FailureListener failureListener, SuccessListener successListener) {
        this.cacheStore = cacheStore;
        this.aggregatedTagId = aggregatedTagId;
        this.context = context;
        this.reqId = reqId;
        this.failureListener = failureListener;
        this.successListener = successListener;
    }
    @Override
    public final void run() {
        // 1. 获取策略：优先内存缓存，无则本地存储
        String tagId = aggregatedTagId;
        // The same key is used for the memory cache, persistent storage and the response callback,
        // so a new strategy overwrites the one read here.
        String cacheKey = "YM_CONFIG_" + tagId;
        StrategyConfig config = cacheStore.configCache.get(cacheKey);
        if (config == null) {
            String jsonStr = SpUtils.get("YMSdk").getString(cacheKey);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Saved JSON that fails to parse is only printed; config stays null and the
                    // request goes out without cached sv/flowGroupId.
                    config = StrategyParser.parse(new JSONObject(jsonStr));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (config != null) {
                cacheStore.configCache.put(cacheKey, config);
            }
        }
        Context appContext = context;
        String requestId = reqId;
        // Captured for the callback, which returns it on resultCode 1000; it is null there if
        // neither cache held a config.
        StrategyConfig finalConfig = config; // 最终缓存策略
        // 2. 构建请求回调：处理策略接口响应（成功/失败）
        final SuccessListener callback = new SuccessListener() {
            @Override
            public final void onSuccess(Object response) {
                JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse == null) {
                    if (failureListener != null) {
                        failureListener.onFailure(833, "接口返回JSON数据异常");
                    }
                    return;
                }
                // 2.1 解析业务状态码：1000沿用缓存策略，0解析新策略，其余为失败
                int resultCode = jsonResponse.optInt("resultCode");
                if (resultCode != 1000) {
                    if (resultCode == 0) {
                        try {
                            // Stamped before parsing and saving, so the stored JSON records when
                            // this strategy was fetched; the expiry check below measures from a
                            // config's loadedTime.
                            jsonResponse.put("loadedTime", System.currentTimeMillis());
                        } catch (Exception e) {
                        }
                        StrategyConfig apiConfig = StrategyParser.parse(jsonResponse);
                        if (StrategyParser.isValid(apiConfig)) {
                            // The memory cache and success listener are updated before the JSON is
                            // persisted, and nothing is stored when the parsed config is not
                            // valid.
                            cacheStore.configCache.put(cacheKey, apiConfig);
                            if (successListener != null) {
                                successListener.onSuccess(apiConfig);
                            }
                            SpUtils.get("YMSdk").putString(cacheKey, jsonResponse.toString());
                        } else {
                            if (failureListener != null) {
                                failureListener.onFailure(10823, "广告配置不可用");
                            }
                        }
                    } else if (failureListener != null) {
                        String resultInfo = jsonResponse.optString("resultInfo");
                        // Server error codes and messages are passed through unchanged; 833 and
                        // 10823 are the only codes produced locally in this callback.
                        failureListener.onFailure(resultCode, resultInfo);
                    }
                } else if (successListener != null) {
                    successListener.onSuccess(finalConfig);
                }
            }
        };
        FailureListener failure = failureListener;
        ServerClock timeInfo = ServerClock.Holder.INSTANCE;
        JSONObject params = new JSONObject();
        // 基础信息（设备/应用信息）
        JSONObject baseInfo = ApiHelper.buildBaseInfo(appContext, true);
        // Any exception here abandons the remaining base fields and common parameters, but the
        // request is still sent with whatever was added before it. An exception before baseInfo is
        // put leaves baseInfo out of params entirely.
        try {
            AdSdkCore core = AdSdkCore.Holder.INSTANCE;
            // 2.2.1 设备ID（androidId）
            baseInfo.put("androidId", DeviceHelper.formatId(true, core.getAndroidId()));
            Context context = ContextUtil.getContext();
            long versionCode = DeviceUtil.getAppVersionCode(context);  // 应用版本号
            baseInfo.put("appVer", versionCode);
            String userAgent = DeviceHelper.getUserAgent();  // User-Agent
            baseInfo.put("ua", userAgent);
            Context context2 = ContextUtil.getContext();
            String netWork = DeviceUtil.getNetworkType(context2);
            baseInfo.put("network", netWork);  // 网络类型（如5G/WiFi）
            baseInfo.put("deviceType", 1);  // 设备类型
            Context context3 = ContextUtil.getContext();
            String getOperateType = DeviceUtil.getOperateType(context3);
            baseInfo.put("carrier", getOperateType);  // 运营商（如中国移动/联通）
            params.put("baseInfo", baseInfo);
            // 2.2.4 通用参数（时间戳/应用ID/接口版本）
            long timestamp = timeInfo.timestamp;
            params.put("ts", timestamp);  // 时间戳
            String aggregatedAppId = core.getAppId();
            params.put("appId", aggregatedAppId);  // 聚合应用ID
            params.put("apiVer", "1.0.0");  // 接口版本号
        } catch (Throwable ignored) {
        }
        // 2.3 策略特有参数（聚合广告位ID、请求ID、缓存策略信息）
        try {
            // 聚合广告位ID
            params.put("aggregatedTagId", tagId);
            // 请求ID
            params.put("reqId", requestId);
            // 判断本地缓存策略是否有效：策略存在且未过期（当前时间 - 加载时间 <= 过期时间）
            boolean isValid = finalConfig != null;
            // Worked example: expireSeconds 300 gives 300,000 ms, so a config loaded 400,000 ms
            // ago is stale and sv and flowGroupId are left out. expireSeconds below 1 always
            // counts as stale.
            if (finalConfig != null) {
                if (finalConfig.expireSeconds < 1) {
                    isValid = false;
                } else {
                    long currentTime = System.currentTimeMillis();
                    long loadedTime = finalConfig.loadedTime;
                    long expireTime = finalConfig.expireSeconds * 1000;
                    // 过期条件：当前时间 - 加载时间 > 过期时间（秒转毫秒）
                    if (currentTime - loadedTime > expireTime) {
                        isValid = false;
                    }
                }
            }
            // 缓存有效时附带缓存策略信息
            if (isValid) {
                params.put("sv", finalConfig.sv);
                params.put("flowGroupId", finalConfig.flowGroupId);
            }
        } catch (Throwable ignored) {
        }
        // 3. 发起策略请求：基础 URL + 接口路径
        HttpRequest.Builder builder = HttpRequest.create(ApiHelper.getBaseUrl()
                + "ssp-aggregate/sdk/strategy");
        builder.body = params;
        // The failure listener and the callback built above are handed together to
        // ProductFeatureBase, which receives the outcome of this request.
        builder.execute(new ProductFeatureBase(failure, callback));
    }
}
