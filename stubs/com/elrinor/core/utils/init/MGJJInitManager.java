/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.init;

import android.content.Context;

public class MGJJInitManager {
    public interface InitCallback {
        void onInitSuccess();
    }

    private static final MGJJInitManager INSTANCE = new MGJJInitManager();
    private String appId;

    public static MGJJInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, InitCallback callback) {
        this.appId = appId;
        callback.onInitSuccess();
    }
}
