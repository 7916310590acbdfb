/*
 * Listener whose one onResult method receives a NotificationInfo and a MessageNode.
 */
package com.lanlevio.adapter.lemon;

public interface ResultListener {

    void onResult(NotificationInfo success, MessageNode data);

}
