/*
 * Wraps a native cloud-playback session from the velravik_sdk_device library. init and uninit
 * bracket the session, playByVideoRaw hands the frame receivers to native code, and the write
 * methods push stream bytes or file chunks into it. The native side calls back into the private
 * @Keep methods for errors, played time and end of playback. Those callbacks notify weakly held
 * listeners plus one strongly held state listener. Most public calls return early while the public
 * session field is 0, and this class never assigns it a nonzero value.
 */
package com.velravik.video.jni;

import androidx.annotation.Keep;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlayedTimeCallback;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
@SuppressWarnings("unused")
public class CloudPlayback {
  private static final String TAG = "CloudPlayback";

  /**
   * Held strongly, unlike the weak references below, so it outlives the caller's own reference;
   * stop() clears it, after which native callbacks reach only the weak listeners.
   */
  private OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener;

  static {
    System.loadLibrary("velravik_sdk_device");
  }

  public interface VideoRawReceiver extends Serializable {
    void onReceive(int channel, int format, long timeStamp, long nMillisecondPlayedTime,
                   boolean iFrame, byte[] buffer);
  }

  public interface AudioReceiver {
    void onReceiveAudio(long timeStamp, byte[] buffer);
  }

  public interface OnPlaybackEndListener {
    void onPlaybackEnd(CloudPlayback format);
  }

  public interface ErrorListener {
    void onError(CloudPlayback cloudPlayback);
  }

  public long session = 0L;
  /**
   * True only between a successful nativeInitV2 and uninit; the write methods check it besides
   * session, so writes stop as soon as uninit begins.
   */
  private final AtomicBoolean hasValidSession = new AtomicBoolean(false);

  private WeakReference<OnCalreRioPlaybackStateListener> weakRefStateListener;
  private WeakReference<OnCalreRioPlayedTimeCallback> weakRefPlayedTimeCallback;
  private WeakReference<ErrorListener> weakRefErrorListener;
  /**
   * Created lazily by nativeOnTimeChange and disposed by uninit, both under workerLock, so a time
   * callback can't schedule onto a worker that is being torn down.
   */
  private Scheduler.Worker worker;
  private final Object workerLock = new Object();

  private volatile boolean isInit = false;

  @Keep
  private native boolean nativeInit(int authType);

  @Keep
  private native boolean nativeInitV2();

  @Keep
  private native int nativePlayByVideoRaw(boolean useDahua, VideoRawReceiver videoRawReceiver, AudioReceiver audioReceiver, int seqId);

  @Keep
  private synchronized native int nativeWriteBytesV2(byte[] bytes, int channel, boolean hasAudio,
                                                     boolean isPlayback, boolean isHevc, byte[] extra,
                                                     int extraLen);

  @Keep
  private synchronized native int nativeWriteBytes(String filePath, int channel, int length,
                                                   byte[] bytes, int offset, boolean isIframe,
                                                   boolean isFileEnd);

  @Keep
  private synchronized native int rawToMkv(String[] inFiles, int fps, int width, int height,
                                           String outFile);

  @Keep
  private synchronized native void nativeStop();

  @Keep
  private native int nativeUninitV2();

  @Keep
  private native int nativeUninit();

  @Keep
  private native void nativePause();

  @Keep
  private native void nativeResume();

  @Keep
  private native int nativeDebug(boolean debug);

  /**
   * Runs on whichever thread the native layer calls from; the weak error listener and the strong
   * state listener are both told, and a cleared weak reference is skipped.
   */
  @Keep
  private void nativeErrorCallBack() {
    Log.w(TAG, "nativeErrorCallBack");
    if (weakRefErrorListener != null) {
      ErrorListener errorListener = weakRefErrorListener.get();
      if (errorListener != null)
        errorListener.onError(this);
    }
    if (onCalreRioPlaybackStateListener != null) {
      onCalreRioPlaybackStateListener.onPlaybackError();
    }
  }

  @Keep
  private void nativeOnTimeChange(final long nMillisecond) {
    // The worker is built on first use; after uninit sets it to null, the next time change creates
    // a fresh one.
    synchronized (workerLock) {
    if (worker == null) {
      worker = Schedulers.io().createWorker();
    }

    // Listeners run on an io thread rather than the native caller's thread, and one worker runs
    // its tasks one at a time, so two time changes are never delivered concurrently.
    worker.schedule(() -> {
      if (weakRefPlayedTimeCallback != null) {
        OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
        if (callback != null)
          callback.onMillisecondTimeChanged(nMillisecond);
      }

      if (onCalreRioPlaybackStateListener != null) {
        onCalreRioPlaybackStateListener.onMillisecondTimeChanged(nMillisecond);
      }

    });
    }
  }

  @Keep
  private void nativePlaybackEnd() {
    Log.w(TAG, "nativePlaybackEnd");
    // A listener registered both here and through setOnCalreRioPlaybackStateListener gets
    // onPlaybackEnd twice.
    if (weakRefStateListener != null) {
      OnCalreRioPlaybackStateListener stateListener = weakRefStateListener.get();
      if (stateListener != null) {
        stateListener.onPlaybackEnd();
      }
    }
    if (onCalreRioPlaybackStateListener != null) {
      onCalreRioPlaybackStateListener.onPlaybackEnd();
    }

  }

  /**
   * authType is not forwarded, since nativeInitV2 takes no arguments; isInit is set whatever the
   * result, so a later uninit still calls nativeUninitV2 after a failed init.
   */
  public boolean init(int authType) {
    Log.w(TAG, "init, current thread=" + Thread.currentThread().getId() + " hashCode =" + hashCode());
    boolean s = nativeInitV2();
    if (s) {
      hasValidSession.set(true);
    }
    isInit = true;
    return s;
  }

  public int uninit() {
    Log.w(TAG, "un-init, current thread=" + Thread.currentThread().getId() + ",session=" + session);
    // With session 0 nothing is torn down and -1 is returned, even if init ran.
    if (session == 0) {
      return -1;
    }
    // Cleared before the native uninit so that write calls arriving meanwhile return early instead
    // of reaching a session being shut down.
    hasValidSession.set(false);

    int s = 0;
    Log.i(TAG, "uninit isInit = " + isInit);
    if (isInit) {
      isInit = false;
      s = nativeUninitV2();
      Log.i(TAG, "uninit result=" + s);
    }

    session = 0L;
    synchronized (workerLock) {
      if (worker != null) {
        worker.dispose();
        worker = null;
      }
    }
    // Returns 0 whatever nativeUninitV2 reported; the native result is only logged.
    return 0;
  }

  public void pause() {
    Log.dTrace(TAG, "pause,session =" + session);
    if (session == 0) {
      return;
    }
    nativePause();
  }

  public void resume() {
    if (session == 0) {
      return;
    }
    nativeResume();
  }

  public int playByVideoRaw(boolean useDahua, VideoRawReceiver videoRawReceiver,
                            AudioReceiver audioReceiver, int seqId) {
    // Both receivers are required; a null one gives -1 without touching native code, as does
    // session 0.
    if (session == 0 || videoRawReceiver == null || audioReceiver == null) {
      return -1;
    }
    return nativePlayByVideoRaw(useDahua, videoRawReceiver, audioReceiver, seqId);
  }

  public void stop() {
    if (session==0) { return;}
    onCalreRioPlaybackStateListener = null;
    nativeStop();
  }

  public boolean writeDataBytes(String filePath, int channel, int length, byte[] bytes, int offset,
                          boolean isIframe, boolean isFileEnd) {
    // A skipped write reports true, the same as a native result of 0; only a nonzero native result
    // gives false.
    if (session == 0 || bytes == null || !hasValidSession.get()) {
      return true;
    }
    return nativeWriteBytes(filePath, channel, length, bytes, offset, isIframe, isFileEnd) == 0;
  }

  public boolean writeDataBytesV2(byte[] bytes, int length, boolean hasAudio,
                                  boolean isPlayback, boolean isHevc, byte[] extra, int extraLen) {
    if (session == 0 || bytes == null || !hasValidSession.get()) {
      return true;
    }
    return nativeWriteBytesV2(bytes, length, hasAudio, isPlayback, isHevc, extra, extraLen) == 0;
  }

  public int writeRawToMkv(List<String> inFiles, int fps, int width, int height,
                           String outFile) {
    // A null or empty list gives -100; otherwise the paths are copied into an array in list order
    // for the native call.
    if (inFiles==null || inFiles.size() == 0) { return -100;}

    String[] inFilesArray = new String[inFiles.size()];
    inFilesArray = inFiles.toArray(inFilesArray);

    return rawToMkv(inFilesArray, fps, width, height, outFile);
  }

  @SuppressWarnings("unused")
  public void setOnCalreRioPlaybackStateListener(OnCalreRioPlaybackStateListener stateListener) {
    onCalreRioPlaybackStateListener = stateListener;
  }

  public void setOnCalreRioPlayedTimeCallback(OnCalreRioPlayedTimeCallback playedTimeCallback) {
    weakRefPlayedTimeCallback = new WeakReference<>(playedTimeCallback);
  }

  public void setOnErrorListener(ErrorListener errorListener) {
    weakRefErrorListener = new WeakReference<>(errorListener);
  }

  public void setOnPlaybackStateListener(OnCalreRioPlaybackStateListener stateListener) {
    weakRefStateListener = new WeakReference<>(stateListener);
  }

  /**
   * toString reads data.length, so data must be set before an instance is printed.
   */
  public static class RecordFrameData {
    public int channel;
    public int format;
    public long timeStamp;
    public boolean isKeyFrame;
    public byte[] data;

    @Override
    public String toString() {
      return "RecordFrameData: " +
          "channel = " + channel +
          "; format = " + format +
          "; timeStamp = " + timeStamp +
          "; isKeyFrame = " + isKeyFrame +
          "; data.size = " + data.length;
    }
  }


}
