/* Stand-in for the Huawei (HMS Core) push service of the push library (HMS push is not served on
 * Maven Central). HMS Core is not reachable here, so init issues no token and no HW channel is
 * ever reported; the other push platforms are unaffected. */
package com.garviza.push.hw;

import android.content.Context;

import com.garviza.foundation.logger.Log;

public final class HWPlatformPushService {

    private HWPlatformPushService() {
    }

    public static void init(Context context) {
        Log.w("HWPlatformPushService", "HMS push not available, no token requested");
    }
}
