package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigFetchTask implements Runnable {
    public final Context context;
    public final boolean forceRefresh;

    public ConfigFetchTask(Context context, boolean z) {
        this.context = context;
        this.forceRefresh = z;
    }

    @Override
    public void run() {
        String obj;
        try {
            obj = new DeviceReport(this.context).getDeviceJson().toString();
            if (TextUtils.isEmpty(obj)) {
                return;
            }
        } catch (Throwable unused) {
            return;
        }
        try {
            AppContextHolder.configJson = obj;
        } catch (Throwable unused) {
        }
        try {
            Context context = this.context;
            try {
                if (!TextUtils.isEmpty(obj)) {
                    // Only store the payload if it parses as JSON; otherwise clear the stored value
                    new JSONObject(obj);
                    PrefsStore.putString(context, "", obj);
                }
            } catch (Exception e) {
                PrefsStore.remove(context, "");
            }
        } catch (Throwable unused) {
        }
    }
}
