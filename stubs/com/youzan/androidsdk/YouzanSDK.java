/* Stand-in for the Youzan mall SDK entry point (vendor, not served on Maven Central). init sets up
 * the kernel through the config's adapter and reports ready. Signing a user in to the mall
 * (yzlogin) needs the Youzan servers, which this program cannot reach, so it fails. */
package com.youzan.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.youzan.androidsdk.tool.Preference;

public class YouzanSDK {
    static Context sContext;
    static InitConfig sConfig;

    public static Context getContext() {
        return sContext;
    }

    public static void init(Context context, InitConfig config) {
        sContext = context.getApplicationContext();
        sConfig = config;
        config.getAdapter().initKernel(sContext, config);
        YouzanLog.addLog(YouzanLog.S_EVENT_TYPE_SDK, "init clientId=" + config.getClientId());
        if (config.getInitCallBack() != null) config.getInitCallBack().readyCallBack(true, "init success");
    }

    public static void yzlogin(String userId, String avatar, String extra, String nickName, String gender, final YzLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFail("Youzan login service not reachable", -1));
    }

    /** Forgets the mall session: its cookies and the saved token. */
    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        Preference.instance().remove("yz.token");
    }
}
