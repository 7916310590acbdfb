package cn.ad.code;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;

/**
 * The Kuaishou SDK as the ad code uses it; ready is set once its start finished.
 */
public class KsAdSdkWrapper {
    public static boolean ready;

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.init(context, config);
    }

    /**
     * The SDK's load manager, looked up by reflection like the version-dependent calls of
     * KsSdkHelper; null when the SDK has none.
     */
    public static KsLoadManager getInstance() {
        try {
            return (KsLoadManager) KsAdSDK.class.getMethod("getLoadManager").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
