package com.velravik.push.listener;

import android.content.Intent;

/**
 * Receives the push messages that the push receivers pass on.
 */
public interface PushWatcher {

    void onReceive(Intent msg);
}
