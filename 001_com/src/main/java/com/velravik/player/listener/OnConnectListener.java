/*
 * Callbacks for a connection timeout and a retry, each passed the retry count.
 */
package com.velravik.player.listener;

public interface OnConnectListener {

    void onTimeout(int retryTime);

    void onRetry(int retryTime);
}
