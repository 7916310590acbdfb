/*
 * Builds the device JSON and stores it in AppContextHolder.configJson. It is also kept in
 * preferences when it parses as JSON, and otherwise the stored entry is removed. Every failure is
 * swallowed, so run never throws.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigFetchTask implements Runnable {
    public final Context context;
    public final boolean forceRefresh;

    public ConfigFetchTask(Context context, boolean forceRefresh) {
        this.context = context;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        String deviceJson;
        try {
            deviceJson = new DeviceReport(this.context).getDeviceJson().toString();
            // An empty result or a failure while building it ends the task before anything is
            // stored.
            if (TextUtils.isEmpty(deviceJson)) {
                return;
            }
        } catch (Throwable unused) {
            return;
        }
        try {
            AppContextHolder.configJson = deviceJson;
        } catch (Throwable unused) {
        }
        try {
            Context context = this.context;
            try {
                if (!TextUtils.isEmpty(deviceJson)) {
                    // Only store the payload if it parses as JSON; otherwise clear the stored value
                    new JSONObject(deviceJson);
                    PrefsStore.putString(context, "", deviceJson);
                }
            } catch (Exception e) {
                PrefsStore.remove(context, "");
            }
        } catch (Throwable unused) {
        }
    }
}
