/* Stand-in for the GeTui push SDK (not served on Maven Central). Initialising only remembers the
 * application context: the GeTui servers that issue client ids cannot be reached from this program. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }
}
