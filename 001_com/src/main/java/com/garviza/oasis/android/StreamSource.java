/*
 * Owns a native stream wrapper handle created in the constructor and forwards each prepare request
 * (live, RecSync, RecPlay, Cvr and their Double forms) and preload to a native method, passing
 * that handle first and returning the native int unchanged. Every call that reads ptr holds the
 * instance lock, as close does, so a prepare cannot interleave with close clearing the handle.
 * close zeroes ptr at once and hands the native delete to an RxJava io scheduler thread. After
 * that, calls pass zero to native. accessPtr lets outside code use the raw handle under the same
 * lock.
 */
package com.garviza.oasis.android;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Closeable;
import java.io.IOException;

public class StreamSource implements Closeable {
    /**
     * Native wrapper address; non-zero from construction until close, and zero afterwards.
     */
    private long ptr;

    public StreamSource() {
        super();
        // The wrapper is created eagerly; it is freed only through close, either called directly
        // or by finalize.
        ptr = nativeCreateWrapper();
    }

    @Override
    public void finalize() throws Throwable {
        // An instance that is never closed still has its wrapper deletion scheduled when it is
        // collected. super.finalize runs even if close throws.
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    private native long nativeCreateWrapper();

    private native void nativeDeleteWrapper(long ptrToWrapper);

    /**
     * Each native prepare takes the wrapper address as its first argument; the public wrappers
     * below supply ptr while holding the lock.
     */
    private native int nativePrepareCvrFastForward(long ptrToWrapper, String sharedPropertyXml, int channel, long timestampMillis, int playSpeed);

    private native int nativePrepareCvrRealtime(long ptrToWrapper, String sharedPropertyXml, int channel, long extra);

    private native int nativePrepareCvrAlarm(long ptrToWrapper, String uniqueDeviceId, int channel, long timestampMillis);

    private native int nativePrepareRecPlay(long ptrToWrapper, String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int playSpeed);

    private native int nativePrepareRecSyncV2(long ptrToWrapper, String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int recType, int playSpeed);

    private native int nativePrepareLive(long ptrToWrapper, String sharedPropertyXml, int channel, int streamType, boolean isDeviceSharing);

    private native int nativePrepareRecSync(long ptrToWrapper, String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int recType, int playSpeed);
    private native int nativePrepareDoubleRecSync(long ptrToWrapper, String sharedPropertyXml, long startTimestampMillis, long endTimestampMillis, int playSpeed, int mode);

    private native int nativePreload(long ptrToWrapper);

    /**
     * Unlike the other natives this one is public, so outside code can call it directly with a
     * handle, for example one received in accessPtr.
     */
    public native int nativePrepareLiveAdaptDev(long ptrToWrapper, String sharedPropertyXml, int streamType, boolean isDeviceSharing);

    private native int nativePrepareDoubleLive(long ptrToWrapper, String sharedPropertyXml, int channelMask, boolean isDeviceSharing);
    private native int nativePrepareDoubleCvrAlarm(long ptrToWrapper, String sharedPropertyXml, long timestampMillis, long extra);

    private native int nativePrepareDoubleCvrRealtime(long ptrToWrapper, String sharedPropertyXml, long extra);
    private native int nativePrepareDoubleCvrFastForward(long ptrToWrapper, String sharedPropertyXml, long timestampMillisSince1970, int playSpeed);

    /**
     * Callback that receives the raw wrapper address while the instance lock is held.
     */
    public interface StreamSourceAccessor {
        void op(long ptr);
    }

    public void accessPtr(StreamSourceAccessor op) {
        // A null callback is ignored without taking the lock.
        if (op == null) {
            return;
        }
        // op runs inside the lock, so close cannot release the handle while op is running. The
        // value may already be zero if the source was closed, and after op returns a close may
        // schedule its deletion, so it stays usable only within op.
        synchronized (this) {
            op.op(ptr);
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            // The handle is read and zeroed in one locked step, so only the first close schedules
            // a delete; later closes, including the finalizer's, see zero.
            long p = ptr;
            ptr = 0;
            // p is copied into a local because ptr is already zero by the time the task runs.
            // close returns without waiting for the native delete, which runs on an io thread.
            if (p != 0) {
                Log.i("oasis:StreamSource", "will delete wrapper ptr: " + p);
                Schedulers.io().scheduleDirect(() -> {
                    nativeDeleteWrapper(p);
                    Log.i("oasis:StreamSource", "finish delete wrapper ptr: " + p);
                });
            }
        }
    }

    public int preload() {
        synchronized (this) {
            // Returns the native result code unchanged; after close the native call receives a
            // zero handle.
            return nativePreload(ptr);
        }
    }

    public int prepareRecSync(String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int recType, int playSpeed) {
        synchronized (this) {
            return nativePrepareRecSync(
                    ptr, sharedPropertyXml, channel, startTimestampMillis, endTimestampMillis, recType, playSpeed
            );
        }
    }

    public int prepareRecSyncV2(String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int recType, int playSpeed) {
        synchronized (this) {
            return nativePrepareRecSyncV2(
                    ptr, sharedPropertyXml, channel, startTimestampMillis, endTimestampMillis, recType, playSpeed
            );
        }
    }

    public int prepareCvrFastForward(String sharedPropertyXml, int channel, long timestampMillis, int playSpeed) {
        synchronized (this) {
            return nativePrepareCvrFastForward(ptr, sharedPropertyXml, channel, timestampMillis, playSpeed);
        }
    }

    public int prepareCvrRealtime(String sharedPropertyXml, int channel, long extra) {
        synchronized (this) {
            return nativePrepareCvrRealtime(ptr, sharedPropertyXml, channel, extra);
        }
    }

    public int prepareCvrAlarm(String uniqueDeviceId, int channel, long timestampMillis) {
        synchronized (this) {
            return nativePrepareCvrAlarm(ptr, uniqueDeviceId, channel, timestampMillis);
        }
    }

    public int prepareDoubleCvrAlarm(String sharedPropertyXml, long timestampMillis) {
        synchronized (this) {
            // The native extra argument is always passed as 0 here.
            return nativePrepareDoubleCvrAlarm(ptr, sharedPropertyXml, timestampMillis, 0);
        }
    }

    public int prepareDoubleCvrRealtime(String sharedPropertyXml, long extra) {
        synchronized (this) {
            return nativePrepareDoubleCvrRealtime(ptr, sharedPropertyXml, extra);
        }
    }
    public int prepareDoubleCvrFastForward(String sharedPropertyXml, long timestampMillis, int playSpeed) {
        synchronized (this) {
            return nativePrepareDoubleCvrFastForward(ptr, sharedPropertyXml, timestampMillis, playSpeed);
        }
    }

    public int prepareRecPlay(String sharedPropertyXml, int channel, long startTimestampMillis, long endTimestampMillis, int playSpeed) {
        synchronized (this) {
            return nativePrepareRecPlay(ptr, sharedPropertyXml, channel, startTimestampMillis, endTimestampMillis, playSpeed);
        }
    }

    public int prepareLive(String sharedPropertyXml, int channel, int streamType, boolean isDeviceSharing) {
        synchronized (this) {
            return nativePrepareLive(ptr, sharedPropertyXml, channel, streamType, isDeviceSharing);
        }
    }

    public int prepareLiveAdaptDev(String sharedPropertyXml, int streamType, boolean isDeviceSharing) {
        synchronized (this) {
            return nativePrepareLiveAdaptDev(ptr, sharedPropertyXml, streamType, isDeviceSharing);
        }
    }

    /**
     * This overload always passes false for isDeviceSharing; the three-argument overload lets the
     * caller choose.
     */
    public int prepareDoubleLive(String sharedPropertyXml, int channelMask) {
        synchronized (this) {
            return nativePrepareDoubleLive(ptr, sharedPropertyXml, channelMask, false);
        }
    }
    public int prepareDoubleRecSync(String sharedPropertyXml, long timestampMillis, long extra, int recType, int playSpeed) {
        synchronized (this) {
            return nativePrepareDoubleRecSync(ptr, sharedPropertyXml, timestampMillis, extra, recType, playSpeed);
        }
    }

    public int prepareDoubleLive(String sharedPropertyXml, int channelMask, boolean isDeviceSharing) {
        synchronized (this) {
            return nativePrepareDoubleLive(ptr, sharedPropertyXml, channelMask, isDeviceSharing);
        }
    }


}
