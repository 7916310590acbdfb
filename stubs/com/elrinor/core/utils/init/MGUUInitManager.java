/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads a blank ad for a slot (inits the UU/YoMore SDK), else no fill. */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.calravex.sdk.core.YMConfig;
import com.calravex.sdk.core.YMInitCallback;
import com.calravex.sdk.core.YoMoreAd;

public class MGUUInitManager {
    public interface InitCallback {
        void onInitSuccess();
    }

    private static final MGUUInitManager INSTANCE = new MGUUInitManager();
    private String appId;

    public static MGUUInitManager getInstance() {
        return INSTANCE;
    }

    /** Inits the UU SDK with the app id; the callback runs once it is ready. */
    public void initSDK(Context context, String appId, InitCallback callback) {
        this.appId = appId;
        YoMoreAd.init(context, YMConfig.newBuilder().setAppId(appId).build(), new YMInitCallback() {
            public void onSuccess() {
                callback.onInitSuccess();
            }

            public void onFail(int code, String msg) {
            }
        });
    }
}
