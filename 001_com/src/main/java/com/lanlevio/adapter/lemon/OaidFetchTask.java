/*
 * Background task that reads the Huawei advertising identifier for the context's Context and
 * reports through the context's handler. The id goes to a StringCallbackTask. Every failure
 * becomes an OAIDException posted as an OaidErrorResult: missing info, limited ad tracking, a
 * thrown Exception or a LinkageError. The SDK methods are invoked through reflection.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.sollalin.oaid.OAIDException;

public class OaidFetchTask implements Runnable {

    public final HuaweiOaidContext source;

    public final ErrorCallback2 callback;

    @Override
    public final void run() {
        HuaweiOaidContext huaweiOaidContext = this.source;
        ErrorCallback2 errorCallback = this.callback;
        try {
            // 反射调用华为广告标识 SDK，结果经 handler 回调
            Object adInfo = AdvertisingIdClient.class.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, huaweiOaidContext.context);
            if (adInfo == null) {
                OAIDException exception = new OAIDException("Advertising identifier info is null");
                huaweiOaidContext.handler.post(new OaidErrorResult(errorCallback, exception));
            } else if ((Boolean) AdvertisingIdClient.Info.class.getMethod("isLimitAdTrackingEnabled", null).invoke(adInfo, null)) {
                OAIDException exception = new OAIDException("User has disabled advertising identifier");
                huaweiOaidContext.handler.post(new OaidErrorResult(errorCallback, exception));
            } else {
                String id = (String) AdvertisingIdClient.Info.class.getMethod("getId", null).invoke(adInfo, null);
                // Posting through the handler delivers the callback on the handler's thread, not
                // on the thread that ran this task.
                huaweiOaidContext.handler.post(new StringCallbackTask(errorCallback, id));
            }
        } catch (Exception e) {
            e.getMessage();
            String message = "Error retrieving Huawei OAID: " + e.getMessage();
            OAIDException exception = new OAIDException(message);
            huaweiOaidContext.handler.post(new OaidErrorResult(errorCallback, exception));
        } catch (LinkageError e) {
            e.getMessage();
            String message = "Huawei SDK not properly linked: " + e.getMessage();
            OAIDException exception = new OAIDException(message);
            huaweiOaidContext.handler.post(new OaidErrorResult(errorCallback, exception));
        }
    }

    public OaidFetchTask(HuaweiOaidContext huaweiOaidContext, ErrorCallback2 errorCallback) {
        this.source = huaweiOaidContext;
        this.callback = errorCallback;
    }
}
