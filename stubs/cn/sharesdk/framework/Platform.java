/* Stand-in for ShareSDK's Platform (MobTech, not served on Maven Central). Authorising needs the
 * MobTech SDK and the third-party apps, none of which exist here: authorize() reports an error to
 * the listener on the main thread. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " authorization is not available"));
        });
    }
}
