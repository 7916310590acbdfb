/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads no ad, reports no fill. */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.ConfigInterface;

import java.util.List;

/** The bidding server's API. There is no bidding server here: configs fail, reports are only logged. */
public class API {
    private static final API INSTANCE = new API();

    public static API getInstance() {
        return INSTANCE;
    }

    public static void initConfig(Context context, String appId, String slotId, String cacheKey, ConfigInterface callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.callError("ad config server not available"));
    }

    public void reportInfo(List<AdInfoBean> infos) {
        Log.d("API", "report " + infos);
    }
}
