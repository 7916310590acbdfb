/*
 * Lets several Java callbacks share the single device-status callback slot in native code.
 * setCallback registers one lazily built inner callback with DeviceManager and records a weak
 * reference to the latest callback. The inner callback then runs every non-null entry of the
 * callbacks list. Passing null to setCallback unregisters from native and empties the list.
 */
package com.velravik.sdk.device;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceStatusDispatcher {
    private static final String TAG = "DeviceStatusDispatcher";

    private final DeviceManager manager;
    private OnDevStatusChangeCallback innerCallback;
    private WeakReference<OnDevStatusChangeCallback> outerCallbackWeakRef;
    private List<OnDevStatusChangeCallback> callbacks;
    private int mDebounceState = -1;
    private long mLastActionTime = 0;

    public DeviceStatusDispatcher(DeviceManager manager) {
        this.manager = manager;
        Log.w(TAG, "DeviceStatusDispatcher ....");
        this.callbacks = new ArrayList<>();
    }

    /**
     * Created once and reused, so repeated setCallback calls hand native the same object.
     */
    private OnDevStatusChangeCallback getInnerCallback() {
        if (innerCallback == null) {
            innerCallback = new OnDevStatusChangeCallback() {
                @Override
                public int onDevStatusChanged(String did, int swicth_type, int status) {
                    Log.i(TAG, "onDevStatusChanged callback status = " + status + "，did =" + did);
                    // Only whether a weak reference was set is checked, not whether its referent
                    // is still alive; after setCallback(null) this returns -1 without calling
                    // anyone.
                    if (outerCallbackWeakRef == null) {
                        Log.w(TAG, "outer callback is null");
                        return -1;
                    }
                    int result = -1;
                    if (!callbacks.isEmpty()) {
                        Log.i(TAG, "callback size = " + callbacks.size());
                        for (int i = 0; i < callbacks.size(); i++) {
                            if (callbacks.get(i) != null) {
                                Log.i(TAG, "onDevStatusChanged callback status 222 = " + status);
                                try {
                                    // The result is the last value returned without an exception:
                                    // with A returning 0 and B throwing, it is 0; with an empty
                                    // list it stays -1.
                                    result = callbacks.get(i).onDevStatusChanged(did, swicth_type, status);
                                } catch (Exception e) {
                                    Log.e(TAG, "onDevStatusChanged callback exception e = " + e.getMessage());
                                }
                            }
                        }
                    }
                    return result;
                }
            };
        }
        return innerCallback;
    }

    public void removeCallback(OnDevStatusChangeCallback callback) {
        if (callbacks != null && !callbacks.isEmpty()) {
            // Removes one equal entry only and leaves the native registration in place; once the
            // list is empty, events return -1.
            callbacks.remove(callback);
        }
    }

    public void setCallback(@Nullable OnDevStatusChangeCallback callback) {
        // Added before the null check and with no duplicate check, so the same callback added
        // twice runs twice per event; a null added here is removed by the clear below.
        callbacks.add(callback);
        Log.i(TAG, "registerDevStatusChangeCallback");
        if (callback == null) {
            Log.i(TAG, "setCallback 1111");
            this.outerCallbackWeakRef = null;
            manager.native_registerDevStatusChangeCallback(null);
            callbacks.clear();
        } else {
            manager.native_registerDevStatusChangeCallback(getInnerCallback());
            Log.i(TAG, "setCallback 2222");
            this.outerCallbackWeakRef = new WeakReference<>(callback);
        }
    }

    @Deprecated
    public @Nullable
    OnDevStatusChangeCallback getOuterCallback() {
        return null;
    }
}
