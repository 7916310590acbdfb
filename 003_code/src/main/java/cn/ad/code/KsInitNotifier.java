/*
 * Calls onSuccess on the KsInitCallback held by an SdkConfig. It does nothing when no callback is
 * set, and it swallows any exception the callback throws.
 */
package cn.ad.code;

import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class KsInitNotifier implements Runnable {

    public final SdkConfig sdkConfig;

    public KsInitNotifier(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void run() {
        try {
            KsInitCallback initCallback = sdkConfig.ksInitCallback;
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } catch (Throwable t) {
        }
    }
}
