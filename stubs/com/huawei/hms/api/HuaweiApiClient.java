/* Stand-in for the HMS HuaweiApiClient (not served on Maven Central). Connecting needs the HMS Core
 * app (com.huawei.hwid); this program has no HMS Core, so connect() reports SERVICE_MISSING to the
 * failed-connection listeners on the main thread. */
package com.huawei.hms.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    final List<ConnectionCallbacks> callbacks = new ArrayList<>();
    final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connected;

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnConnectionFailedListener l : failedListeners) l.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final HuaweiApiClient client = new HuaweiApiClient();

        public Builder(Activity activity) {
        }

        public <O> Builder addApi(Object api, O options) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks cb) {
            client.callbacks.add(cb);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            client.failedListeners.add(l);
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }
}
