/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.ada.ys.data.cache;

import java.util.concurrent.atomic.AtomicReference;

/** Values the SDK keeps for the whole process. */
public class EzvizAdVariable {
    private static final AtomicReference<Object> MEDIA_ID = new AtomicReference<>();
    private static String packageName;

    public static AtomicReference<Object> mediaIdHolder() {
        return MEDIA_ID;
    }

    public static String packageName() {
        if (packageName == null && com.zj.ada.ys.app.EzvizAdDataInstance.application != null) {
            packageName = com.zj.ada.ys.app.EzvizAdDataInstance.application.getPackageName();
        }
        return packageName;
    }
}
