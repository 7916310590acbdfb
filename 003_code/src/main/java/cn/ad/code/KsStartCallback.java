package cn.ad.code;

import com.kwad.sdk.api.KsInitCallback;

/**
 * Called when the Kuaishou SDK finished starting: marks it ready and wakes the callbacks parked
 * under the app id.
 */
public class KsStartCallback implements KsInitCallback {
    public final String appId;

    public KsStartCallback(String appId) {
        this.appId = appId;
    }

    @Override
    public void onSuccess() {
        synchronized (KsAdSdkWrapper.class) {
            KsAdSdkWrapper.ready = true;
        }
        KsSdkHelper.setInitialized(true);
        ((SuccessNotifier) ServiceLocator.get()).notifyListeners(appId, false);
    }
}
