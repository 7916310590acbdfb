/*
 * Checks each notification and its first message node as they arrive, and logs a specific error
 * when the notification is null, its title is empty or the node is null.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageCache implements ResultListener {
    public Map<String, NotificationFactory> cache = new ConcurrentHashMap();

    @Override
    public final void onResult(NotificationInfo notificationInfo, MessageNode messageNode) {
        if (notificationInfo == null) {
            ErrorLogger.log("addToCache error. msg is null");
        } else if (TextUtils.isEmpty(notificationInfo.getTitle())) {
            ErrorLogger.log("addToCache error. messageID is null");
        } else if (messageNode == null) {
            ErrorLogger.log("addToCache error. firstNode is null");
        }
    }
}
