/*
 * Base for push registrars. Subclasses register and unregister channels, and staticWatcher
 * forwards each received Intent to the current mUserWatcher, dropping it when none is set.
 */
package com.velravik.push;

import android.content.Intent;

import com.garviza.foundation.logger.Log;
import com.velravik.push.listener.PushWatcher;

public abstract class PushDog {

    private static final String TAG = "PushDog";

    public abstract void register();

    public abstract void unregister();

    public final static PushWatcher staticWatcher = new PushWatcher() {
        @Override
        public void onReceive(Intent msg) {
            Log.d(TAG, "staticWatcher onReceive ");

            if (mUserWatcher != null) {
                mUserWatcher.onReceive(msg);
            }
        }
    };

    /**
     * Static, so every instance shares one user watcher.
     */
    public static PushWatcher mUserWatcher = null;

}
