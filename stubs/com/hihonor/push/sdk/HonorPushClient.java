/* Stand-in for the Honor push SDK client (not served on Maven Central): Honor push is supported
 * when the Honor push service app is installed. */
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.hihonor.android.pushagent", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
