/*
 * Starts each third-party push channel present in the builder's supported map: GT initializes the
 * PushManager singleton, HW asks HuaweiPushService for a new token with the application context,
 * and XiaoMi registers with the app id and key held in its Push entry. Registration results are
 * not handled here; PushUtils3th.dealWatcherReceiverMsg records each platform's token when it is
 * delivered.
 */
package com.velravik.push;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.push.receiver.HuaweiPushService;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

/**
 * Description：推送狗 带有 第三方 推送宿主。
 */
public class PushDog3th extends PushDogDef {
    private static final String TAG = PushDog3th.class.getSimpleName();

    public PushDog3th(Builder builder) {
        super(builder);
        Log.d(TAG, "on create");
    }

    /**
     * 注册三方推送，订阅推送
     */
    @Override
    public void registerThirdPushType() {
        Map<PushPlatform, Push> supportedPush = mBuilder.getSupportedPush();
        // The three checks are independent, so every platform in the map is started, in the order
        // GT, HW, XiaoMi.
        if (supportedPush.containsKey(PushPlatform.GT)) {
            android.util.Log.d(TAG, "推送关键日志=======》 getui 渠道开始实例化 ");
            initGTPush(mBuilder.getContext());
        }

        if (supportedPush.containsKey(PushPlatform.HW)) {
            android.util.Log.d(TAG, "推送关键日志=======》 huawei 渠道开始实例化 ");
            HuaweiPushService.getNewToken(mBuilder.getContext().getApplicationContext());
        }

        if (supportedPush.containsKey(PushPlatform.XiaoMi)) {
            android.util.Log.d(TAG, "推送关键日志=======》 xiaomi 渠道开始实例化 ");
            // This entry is built in PushUtils3th.getPushDogBuilder with appId and key from
            // MetaDataUtil; the HW and GT entries are built without them, so only this branch
            // reads them.
            Push xmPush = mBuilder.getSupportedPush().get(PushPlatform.XiaoMi);
            // 小米推送的 setting
            MiPushClient.registerPush(mBuilder.getContext(), xmPush.getAppId(), xmPush.getKey());
        }
    }

    /**
     * 初始化个推
     */
    private void initGTPush(Context context) {
        Log.test(TAG, "initGTPush()");
        PushManager.getInstance().initialize(context);
    }

    /**
     * {@link PushDogDef#unregister()}
     */
    @Override
    public void unregister() {
        super.unregister();
    }

}
