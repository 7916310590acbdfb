/* Stand-in for the Elrinor (MG bidding) ad SDK (not served): loads a blank ad for a slot (through the UU network), else no fill. */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;

import java.util.List;

/**
 * The bidding server's API. There is no bidding server here: a slot's config lists every network with the
 * request's own ids (splash and slot-less requests get an error); reports are only logged.
 */
public class API {
    private static final API INSTANCE = new API();

    public static API getInstance() {
        return INSTANCE;
    }

    public static void initConfig(Context context, String appId, String slotId, String cacheKey, ConfigInterface callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (context == null || TextUtils.isEmpty(slotId) || "sp_ad_splash_config".equals(cacheKey)) {
            main.post(() -> callback.callError("ad config server not available"));
            return;
        }
        AdPlatform platform = new AdPlatform();
        for (AdChannel channel : AdChannel.values()) {
            platform.configs.add(new AdConfig(channel, appId, slotId, null));
        }
        main.post(() -> callback.callAdConfig(platform));
    }

    public void reportInfo(List<AdInfoBean> infos) {
        Log.d("API", "report " + infos);
    }
}
