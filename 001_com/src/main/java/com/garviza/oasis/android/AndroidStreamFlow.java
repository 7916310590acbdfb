/*
 * Java side of a native stream object. The constructor creates a native wrapper, and each control
 * method passes its handle to a native call while holding this object's monitor. Native code calls
 * nativeOnDataReceived and nativeOnStateChange, which forward to the registered DataListener, with
 * state extras parsed from JSON into StateExt. close clears the handle under the lock and deletes
 * the wrapper on an RxJava io thread, so control calls made afterwards pass 0 to native.
 */
package com.garviza.oasis.android;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.lanlevio.adapter.lemon.GsonJsonCodec;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidStreamFlow implements Closeable {
    private static final String TAG = "oasis::a_stream::JVM";
    public interface StateListener {
        void onStateChange(State state);
    }

    /**
     * Extras decoded from the JSON of a state change. A field keeps its default when its key is
     * absent.
     */
    public static class StateExt {
        @SerializedName("cvr_alarm_service_limit_time_len")
        int cvrAlarmServiceLimitTimeLen = 0;
        @SerializedName("cvr_alarm_is_limit_time_len")
        boolean cvrAlarmIsLimitTimeLen = false;
        @SerializedName("cvr_sign_empty")
        boolean cvrSignEmpty = false;

        public boolean getCvrAlarmIsLimitTimeLen() {
            return cvrAlarmIsLimitTimeLen;
        }

        public int getCvrAlarmServiceLimitTimeLen() {
            return cvrAlarmServiceLimitTimeLen;
        }

        public boolean getCvrSignEmpty() {
            return cvrSignEmpty;
        }

        @NonNull
        @Override
        public String toString() {
            return "StateExt{" +
                    "cvrAlarmIsLimitTimeLen=" + cvrAlarmIsLimitTimeLen +
                    ", cvrAlarmServiceLimitTimeLen=" + cvrAlarmServiceLimitTimeLen +
                    ", cvrSignEmpty=" + cvrSignEmpty +
                    '}';
        }
    }

    public static class State {
        /**
         * Code 0 with no extra, the same code as SFC_STATE_DEFAULT.
         */
        public static final State DEFAULT_STATE = new State(0, null);
        private int code;
        private Object extra;

        public State(int code, Object extra) {
            this.code = code;
            this.extra = extra;
        }

        public int getCode() {
            return code;
        }

        public Object getExtra() {
            return extra;
        }

        @NonNull
        @Override
        public String toString() {
            return "State{" +
                    "code=" + code +
                    ", extra=" + extra +
                    '}';
        }
    }

    public static final int SFC_POLICY_PARAM_LOW_LATENCY = -1;
    public static final int SFC_POLICY_PARAM_FOLLOW_PACKET = 0;
    public static final int SFC_PACKET_FLAGS_SKIP_RENDER = 1 << 1;
    /**
     * The state codes are the values 0 through 8 built from bits. BUFFERING is 2|1 = 3,
     * SWITCH_ERROR is 5, ERROR is 6, END is 7 and INTERRUPTED is 8. BUFFERING equals
     * PLAYING|LOADING, so states are compared as whole values, not tested as single-bit masks.
     */
    public static final int SFC_STATE_DEFAULT = 0;
    public static final int SFC_STATE_LOADING = 1;
    public static final int SFC_STATE_PLAYING = 1 << 1;
    public static final int SFC_STATE_BUFFERING = 1 << 1 | 1;
    public static final int SFC_STATE_PAUSED = 1 << 2;
    public static final int SFC_STATE_SWITCH_ERROR = 1 << 2 | 1;
    public static final int SFC_STATE_ERROR = 1 << 2 | 1 << 1;
    public static final int SFC_STATE_END = 1 << 2 | 1 << 1 | 1;
    public static final int SFC_STATE_INTERRUPTED = 1 << 3;

    public AndroidStreamFlow(DataListener listener) {
        this.listener = listener;
        // Each instance owns one native wrapper from construction until close.
        ptr = nativeNewWrapper();
    }

    /**
     * A backstop for instances that are never closed. It is harmless after an explicit close,
     * because close then finds ptr already 0.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            // Reading and zeroing the handle under the lock means only one caller sees a non-zero
            // value. That gives one delete per wrapper, and a second close does nothing.
            final long toBeDeleted = ptr;
            ptr = 0;
            if (0 != toBeDeleted) {
                Log.i("oasis:StreamFlow", "will delete wrapper ptr: " + toBeDeleted);
                // The native delete runs on an RxJava io thread instead of the caller's thread,
                // including the finalizer thread.
                Schedulers.io().scheduleDirect(() -> {
                    nativeDeleteWrapper(toBeDeleted);
                    Log.i("oasis:StreamFlow", "finish delete wrapper ptr: " + toBeDeleted);
                });
            }
        }
    }

    public boolean isSeekable() {
        synchronized (this) {
            // After close, ptr is 0 and is passed to native unchanged.
            return nativeIsSeekable(ptr);
        }
    }

    public int offloadStreamToLocalConn() {
        synchronized (this) {
            return nativeOffloadStreamToLocalConn(ptr);
        }
    }

    public int pauseStream() {
        synchronized (this) {
            return nativePause(ptr);
        }
    }

    @WorkerThread
    public int prepareSource(StreamSource source, int startOffsetOrRelativeTime) {
        // Delegates with manualStart false.
        return prepareSource(source, startOffsetOrRelativeTime, false);
    }

    /**
     * @param manualStart  是否手动开始
     */
    public int prepareSource(StreamSource source, int startOffsetOrRelativeTime, boolean manualStart) {
        synchronized (this) {
            final AtomicInteger ret = new AtomicInteger();
            // accessPtr supplies the source's native handle to the lambda, and the AtomicInteger
            // carries the native result out. ret stays 0 if the lambda has not run by the time
            // accessPtr returns.
            source.accessPtr(streamSourcePtr -> ret.set(nativePrepare(ptr, streamSourcePtr, startOffsetOrRelativeTime, manualStart)));
            return ret.get();
        }
    }

    public int releaseStream() {
        synchronized (this) {
            return nativeRelease(ptr);
        }
    }

    public int resumeStream() {
        synchronized (this) {
            return nativeResume(ptr);
        }
    }

    public int seekToOffsetMillis(long offset) {
        synchronized (this) {
            return nativeSeekToOffsetMs(ptr, offset);
        }
    }

    private native void nativeDeleteWrapper(long ptr);
    private native boolean nativeIsSeekable(long ptr);
    private native long nativeNewWrapper();
    private native int nativeOffloadStreamToLocalConn(long ptr);
    private native int nativePause(long ptr);
    private native int nativePrepare(long ptr, long streamSourcePtr, int startOffsetOrRelativeTime, boolean manualStart);
    private native int nativeRelease(long ptr);
    private native int nativeResume(long ptr);
    private native int nativeSeekToOffsetMs(long ptr, long offset);

    private long ptr;
    /**
     * Volatile so callback threads see unregisterListener without taking the monitor, which the
     * callbacks never lock.
     */
    private volatile DataListener listener;

    public void unregisterListener() {
        this.listener = null;
    }

    public int nativeOnDataReceived(ByteBuffer frame, int offset, long pts, long dts, int packetType, int length, int streamType, long flags) {
        // Reading the field once means the null check and the call use the same listener even if
        // it is unregistered meanwhile. Without a listener, 0 is returned.
        final DataListener tmpListener = this.listener;
        return tmpListener == null ? 0 : tmpListener.onDataReceived(frame, offset, pts, dts, packetType, length, streamType, flags);
    }

    public void nativeOnStateChange(int state, String stateExt) {
        Log.i(TAG, "nativeOnStateChange: " + state + ", extJson: " + stateExt);
        final StateListener tmpListener = this.listener;
        StateExt ext;
        try {
            // Invalid JSON falls back to a default StateExt. Gson returns null for a null or empty
            // string, so the state's extra can then be null.
            ext = GsonJsonCodec.getGson().fromJson(stateExt, StateExt.class);
        } catch (Exception e) {
            Log.e(TAG, "nativeOnStateChange: parse json ext error", e);
            ext = new StateExt();
        }
        Log.i(TAG, "nativeOnStateChange: ext = " + ext);
        if (null != tmpListener) {
            tmpListener.onStateChange(new State(state, ext));
        }
    }

    /**
     * One object receives both data frames and state changes, since this interface extends
     * StateListener.
     */
    public interface DataListener extends StateListener{
        int onDataReceived(ByteBuffer frame, int offset, long pts, long dts, int packetType, int length, int streamType, long flags);
    }
}
