/*
 * Maps the value from AppInfoHolder.getNetworkType to a second code: 1 gives 3, 4 gives 2, and 5
 * or 100 give 1. A null context is treated as 0, and 0 or any other value gives 4.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public abstract class NetworkTypeCode {
    public static int getNetworkTypeCode(android.content.Context context) {
        int i = 0;
        if (context != null) {
            i = AppInfoHolder.getNetworkType(context);
        }
        if (i == 1) {
            return 3;
        } else if (i == 4) {
            return 2;
        } else if (i == 5 || i == 100) {
            return 1;
        } else {
            return 4;
        }
    }
}
