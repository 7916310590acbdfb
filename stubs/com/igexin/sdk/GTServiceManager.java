/* Stand-in for the GeTui SDK's GTServiceManager (not served on Maven Central): the app's push
 * Service hands its start to it; it initialises the SDK with the service's context. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;

public class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onServiceCreate(Service service, Intent intent) {
        PushManager.getInstance().initialize(service);
    }
}
