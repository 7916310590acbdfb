/*
 * Wraps a native view-model handle and runs named actions on it. Each action takes a topic and a
 * JSON string. It reads the handle under the instance lock, gets a handle value from
 * nativeCopyWrapper, calls native outside the lock with that value, and unpacks the three-element
 * result array into State or BlobState. The Rx methods run those helpers, emit the payload when
 * the code is 0 or a ViewModelJniException otherwise, and record the code in errCode. close swaps
 * the handle to zero atomically, deallocates it and disposes the subscriptions registered through
 * saveDisposable; onDestroy and finalize both call it. Serialization writes a nativeCopyWrapper
 * value that readObject restores.
 */
package com.garviza.oasis.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DisposableHelper;
import com.lanlevio.adapter.lemon.LifecycleDefaults;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ViewModelJni implements DefaultLifecycleObserver, Serializable, Closeable {
    public interface IntermediateStateCallback {
        void onNativeIntermediateState(String state);
    }

    /**
     * Uses the runtime subclass's simple name, so each subclass logs under its own tag.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Transient, so readObject rebuilds it from the written long. Zero means closed or never set,
     * and every action checks for it before touching native.
     */
    protected transient AtomicLong nativePtr;
    /**
     * Transient and created lazily by saveDisposable; close disposes every entry but does not
     * clear the list.
     */
    transient List<Disposable> closeables;
    /**
     * Code from the most recent Rx action, written on whatever thread ran the action.
     */
    public int errCode;

    public ViewModelJni(long ptrToViewModel) {
        // The given handle becomes this object's handle, and close later passes it to
        // nativeDeallocateNativePtr.
        nativePtr = new AtomicLong(ptrToViewModel);
        Log.i(TAG, "ViewModelJni new " + hashCode() + " ptr = " + ptrToViewModel);
    }

    private native void nativeDeallocateNativePtr(long ptrToViewModel);

    private native Object[] nativeActionSync(long ptrToViewModel, String topic, String actionJson, @Nullable IntermediateStateCallback callback);

    public native long nativeCopyWrapper(long ptrToViewModel);

    /**
     * native 内创建，需要后续手动 dealloc 掉
     */
    public static native long nativeCreateNamedViewModel(String vm_name, String vm_param);

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Lifecycle callbacks up to onStop go to LifecycleDefaults; only onDestroy has its own
        // behaviour, which is closing.
        LifecycleDefaults.onCreateDefault(this, owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleDefaults.onStartDefault(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleDefaults.onResumeDefault(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleDefaults.onPauseDefault(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleDefaults.onStopDefault(this, owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // close declares IOException but its body throws none, so the empty catch only satisfies
        // the compiler.
        try {
            close();
        } catch (IOException ignore) {
        }
    }


    /**
     * Result of a text action: code, message and result string; toString leaves out the result
     * string.
     */
    public static class State {
        public int errCode;
        public String errMessage;
        public String state;

        public State(int errCode, String errMessage, String state) {
            this.errCode = errCode;
            this.errMessage = errMessage;
            this.state = state;
        }

        @NonNull
        @Override
        public String toString() {
            return "State{" +
                    "errCode=" + errCode +
                    ", errMessage='" + errMessage + '\'' +
                    '}';
        }
    }

    /**
     * Result of a blob action; the buffer comes from native and is handed back to native through
     * closeByteBuffer.
     */
    public static class BlobState implements Closeable {
        public int errCode;
        public String errMessage;
        @Nullable
        public ByteBuffer buffer;

        public BlobState(int errCode, String errMessage, @Nullable ByteBuffer buffer) {
            this.errCode = errCode;
            this.errMessage = errMessage;
            this.buffer = buffer;
        }

        @Override
        public void close() throws IOException {
            // The field is nulled after release, so the buffer object is no longer held once it
            // has been returned to native.
            closeByteBuffer(buffer);
            buffer = null;
        }

        @Override
        public void finalize() throws Throwable {
            // A BlobState that is never closed still releases its buffer when it is collected.
            close();
            super.finalize();
        }

        @NonNull
        @Override
        public String toString() {
            return "BlobState{" +
                    "errCode=" + errCode +
                    ", errMessage='" + errMessage + '\'' +
                    ", buffer=" + buffer +
                    '}';
        }
    }

    private static native void closeByteBuffer(ByteBuffer buffer);

    private native Object[] nativeActionReceiveBlobSync(long ptrToViewModel, String topic, String actionJson);

    private native Object[] nativeActionSendBlobSync(long ptrToViewModel, String topic, String actionJson, @NonNull ByteBuffer buffer, long bufferSize);

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    private void writeObject(ObjectOutputStream out) throws Exception {
        // Default fields come first and then the handle, the same order readObject reads them. The
        // long written is a nativeCopyWrapper value, not the field itself.
        out.defaultWriteObject();
        out.writeLong(nativeCopyWrapper(nativePtr.get()));
    }

    private void readObject(ObjectInputStream in) throws Exception {
        in.defaultReadObject();
        // Only nativePtr is rebuilt; closeables stays null until saveDisposable is next called.
        nativePtr = new AtomicLong(in.readLong());
    }

    public void saveDisposable(Disposable disposable) {
        // Registration shares the lock that close uses when disposing the list.
        synchronized (this) {
            if (closeables == null) {
                closeables = new ArrayList<>();
            }
            closeables.add(disposable);
        }
    }

    private BlobState actionReceiveBlobSync(String topic, String actionStringifiedJson) {
        long ptrToViewModel;
        // The handle is read and passed to nativeCopyWrapper inside the lock; the long native
        // action then runs outside it, so it does not block close or other callers.
        synchronized (this) {
            long ptr = nativePtr.get();
            if (ptr == 0) {
                // A closed view model gives code -1 with a null buffer and never reaches native.
                return new BlobState(-1, "invalid nativePtr error", null);
            }
            ptrToViewModel = nativeCopyWrapper(ptr);
        }
        Object[] objects = nativeActionReceiveBlobSync(ptrToViewModel, topic, actionStringifiedJson);
        // Native returns [Integer code, String message, ByteBuffer payload]; the casts depend on
        // that order.
        return new BlobState((Integer) objects[0], (String) objects[1], (ByteBuffer) objects[2]);
    }

    private State actionSendBlobSync(String topic, String actionStringifiedJson, @NonNull ByteBuffer byteBuffer, long bufferSize) {
        long ptrToViewModel;
        synchronized (this) {
            long ptr = nativePtr.get();
            if (ptr == 0) {
                return new State(-1, "invalid nativePtr error", null);
            }
            ptrToViewModel = nativeCopyWrapper(ptr);
        }
        // native 侧需要 direct buffer
        if (!byteBuffer.isDirect()) {
            // The heap buffer is copied from its position to its limit into a new direct buffer,
            // and flip sets the new buffer's position to 0 and its limit to the bytes copied. With
            // position 4 and limit 10, six bytes are copied and the new limit is 6. The source's
            // position ends at its limit, and bufferSize is passed on unchanged. The flip call
            // goes through Buffer so that it binds to Buffer.flip rather than the ByteBuffer
            // override added in Java 9.
            ByteBuffer allocatedByteBuffer = ByteBuffer.allocateDirect(byteBuffer.limit());
            allocatedByteBuffer.put(byteBuffer);
            ((Buffer) allocatedByteBuffer).flip();
            byteBuffer = allocatedByteBuffer;
        }
        Object[] objects = nativeActionSendBlobSync(ptrToViewModel, topic, actionStringifiedJson, byteBuffer, bufferSize);
        return new State((Integer) objects[0], (String) objects[1], (String) objects[2]);
    }

    private State actionSync(String topic, String actionStringifiedJson, @Nullable IntermediateStateCallback callback) {
        long ptrToViewModel;
        synchronized (this) {
            long ptr = nativePtr.get();
            if (ptr == 0) {
                return new State(-1, "invalid nativePtr error", null);
            }
            ptrToViewModel = nativeCopyWrapper(ptr);
        }
        // The callback, when given, is handed to native, which uses it to report intermediate
        // states before this call returns.
        Object[] objects = nativeActionSync(ptrToViewModel, topic, actionStringifiedJson, callback);
        return new State((Integer) objects[0], (String) objects[1], (String) objects[2]);
    }

    public ViewModelJni copyViewModel() {
        ViewModelJni viewModel = null;
        try {
            // Reflection finds a public (long) constructor on the runtime subclass. If that
            // subclass has none, the exception is logged and null is returned.
            Class<? extends ViewModelJni> c = this.getClass();
            Log.i(TAG, "copyViewModel() c = " + c.getSimpleName());
            Constructor<? extends ViewModelJni> constructor = c.getConstructor(long.class);
            // The new instance receives a nativeCopyWrapper value; this call makes no zero check
            // on the current handle.
            viewModel = constructor.newInstance(nativeCopyWrapper(nativePtr.get()));
        } catch (Exception e) {
            Log.e(TAG, "copyViewModel failed", e);
        }
        return viewModel;
    }

    public Single<BlobState> actionReceiveBlobRx(String topic, String actionStringifiedJson) {
        return Single.<ViewModelJni.BlobState>create(emitter -> {
            // The zero check here fails fast; the sync helper checks again under the lock, in case
            // close runs in between.
            if (nativePtr.get() == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(-1, "invalid nativePtr error"));
                }
                return;
            }
            BlobState blobState = actionReceiveBlobSync(topic, actionStringifiedJson);
            // errCode is updated before emitting, so a subscriber that reads it sees this action's
            // code. A non-zero code becomes an error such as "action err:5, msg: busy".
            errCode = blobState.errCode;
            if (blobState.errCode == 0) {
                // Each emission is skipped once the subscriber has disposed; the action itself is
                // not cancelled.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(blobState);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(blobState.errCode, "action err:" + blobState.errCode + ", msg: " + blobState.errMessage));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<String> actionSendBlobRx(String topic, String actionStringifiedJson, @NonNull ByteBuffer byteBuffer, long bufferSize) {
        return Single.<String>create(emitter -> {
            if (nativePtr.get() == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(-1, "invalid nativePtr error"));
                }
                return;
            }
            // A non-direct buffer is copied inside actionSendBlobSync, on the io thread.
            State state = actionSendBlobSync(topic, actionStringifiedJson, byteBuffer, bufferSize);
            errCode = state.errCode;
            if (state.errCode == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(state.state);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(state.errCode, "action err:" + state.errCode + ", msg: " + state.errMessage));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<String> actionSyncRx(String topic, String actionStringifiedJson, boolean observeOnMainThread) {
        Single<String> single = Single.create(emitter -> {
            if (nativePtr.get() == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(-1, "invalid nativePtr error"));
                }
                return;
            }
            State state = actionSync(topic, actionStringifiedJson, null);
            errCode = state.errCode;
            if (state.errCode == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(state.state);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(state.errCode, "action err:" + state.errCode + ", msg: " + state.errMessage));
                }
            }
        });
        // Only when observeOnMainThread is true is subscribeOn(io) added; with false the native
        // call runs on the thread that subscribes.
        if (observeOnMainThread) {
            single = single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return single;
    }

    public Observable<String> actionSyncRxWithIntermediate(String topic, String actionStringifiedJson, boolean observeOnMainThread) {
        Observable<String> observable = Observable.<String>create(emitter -> {
            Log.d(TAG, "actionSyncRxWithIntermediate: topic = " + topic + ", actionJson = " + actionStringifiedJson);
            if (nativePtr.get() == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(-1, "invalid nativePtr error"));
                }
                return;
            }
            // Intermediate states are emitted as onNext while native runs. Native states "a" and
            // "b" followed by final "c" give onNext a, b, c and then onComplete.
            State state = actionSync(topic, actionStringifiedJson, intermediateState -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(intermediateState);
                }
            });
            errCode = state.errCode;
            if (state.errCode == 0) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(state.state);
                    emitter.onComplete();
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onError(new ViewModelJniException(state.errCode, "action err:" + state.errCode + ", msg: " + state.errMessage));
                }
            }
        }).subscribeOn(Schedulers.io());

        if (observeOnMainThread) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }

        return observable;
    }

    public Single<String> actionSyncRx(String topic, String actionStringifiedJson) {
        // Defaults to running on io and delivering on the main thread.
        return actionSyncRx(topic, actionStringifiedJson, true);
    }

    public static void clearDeviceFeaturesCache(String deviceId) {
        // The string returned by native is discarded.
        deleteDeviceFeaturesCache(deviceId);
    }

    private static native String deleteDeviceFeaturesCache(String deviceId);

    @Override
    public void close() throws IOException {
        Log.i(TAG, "close() " + hashCode() + " ptr = " + nativePtr.get());
        // getAndSet lets only one caller see the non-zero handle, so the handle is deallocated
        // once even if close races with finalize or onDestroy.
        long addr = nativePtr.getAndSet(0);
        if (addr == 0) {
            return;
        }
        // Deallocation takes the lock, so it waits for any helper that is inside its locked
        // section calling nativeCopyWrapper.
        synchronized (this) {
            nativeDeallocateNativePtr(addr);
            if (closeables != null && !closeables.isEmpty()) {
                for (Disposable disposable : closeables) {
                    DisposableHelper.INSTANCE.dispose(disposable);
                }
            }
        }
    }

}
