package com.anythink.network.youtui;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

/**
 * Singleton for the YouTui network. The SDK needs no start call; an "app_id" in the server extras
 * is all init checks.
 */
public class YtATInitManager extends ATInitMediation {
    private static final YtATInitManager INSTANCE = new YtATInitManager();
    private volatile boolean mHasInit;

    private YtATInitManager() {
    }

    public static YtATInitManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        if (!mHasInit && TextUtils.isEmpty(ATInitMediation.getStringFromMap(serviceExtras, "app_id"))) {
            if (callback != null) {
                callback.onFail("youtui init failed: app_id is empty");
            }
            return;
        }
        mHasInit = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public int getAdapterBridgeVersion() {
        return 1;
    }

    @Override
    public String getNetworkName() {
        return "YouTui";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.seldenix.ssp.ad.api.SAAllianceAdSdk";
    }

    @Override
    public String getNetworkVersion() {
        return "";
    }
}
