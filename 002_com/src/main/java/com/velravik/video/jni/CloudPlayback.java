/*
 * Wraps a native cloud-recording playback engine: init opens it, playByVideoRaw starts delivering
 * video and audio to receiver callbacks, writeDataBytes feeds recorded bytes in, and uninit tears
 * it down. The public session field gates most calls, since zero means there is no live session
 * and uninit resets it to zero. Playback-end, error and played-time events reach listeners through
 * private methods that read the stored references, so a weakly held listener that has been
 * collected is skipped silently. One state listener is held strongly alongside a weak one, and
 * both are told of playback end.
 */
package com.velravik.video.jni;

import android.util.Log;

import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlayedTimeCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 云录像播放
 */
public class CloudPlayback {

    /**
     * Held weakly so this object does not keep the listener alive; once it is collected, error
     * events are dropped.
     */
    private WeakReference<ErrorListener> weakRefErrorListener;
    
    private WeakReference<OnCalreRioPlaybackStateListener> weakRefStateListener;

    private WeakReference<OnCalreRioPlayedTimeCallback> weakRefPlayedTimeCallback;

    /**
     * Unlike the weak state listener, this one stays reachable until replaced, so it still gets
     * the end event after the caller drops its own reference.
     */
    private OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener;

    /**
     * Zero means no native session; uninit, stop, playByVideoRaw and writeDataBytes check it
     * before touching native code.
     */
    public long session;

    public CloudPlayback() {
    }

    static {
        // Runs once when the class loads so every native method below can resolve; if the library
        // is missing, class initialization fails.
        System.loadLibrary("danalecloudplay");
    }

    /**
     * 初始化
     *
     * @param supportEncapType 支持的封装类型
     * @return true - 成功 false - 失败
     */
    public boolean init(int supportEncapType) {
        // Locks this instance, the same monitor uninit uses, so init and uninit never run at the
        // same time.
        synchronized (this) {
            return nativeInit(supportEncapType);
        }
    }

    private native boolean nativeInit(int supportEncapType);

    /**
     * 反初始化
     *
     * @return 0 -- success  <0 -- failed
     */
    public int uninit() {
        // With no session it returns -1 without calling native code, so a second call after a
        // successful one also gets -1.
        if (session == 0) {
            return -1;
        } else {
            synchronized (this) {
                Log.e("ZZQ-CLOUD", "nativeUninit before");
                int result = nativeUninit();
                Log.e("ZZQ-CLOUD", "nativeUninit after");
                // Cleared after the native call and inside the lock, so later stop and write calls
                // become no-ops.
                session = 0;
                return result;
            }
        }
    }

    private native int nativeUninit();

    /**
     * 视频数据数据接收器
     */
    public interface VideoRawReceiver extends Serializable {
        void onReceive(int format, int channel, long timestamp, boolean isKeyFrame, byte[] data);
    }

    /**
     * 音频数据接收器
     */
    public interface AudioReceiver {
        void onReceiveAudio(byte[] data);
    }

    /**
     * 获取原始视频数据
     *
     * @return 0   -- success
     * <0  -- failed
     */
    public int playByVideoRaw(boolean hardwareDecode, VideoRawReceiver videoReceiver,AudioReceiver audioReceiver) {
        // A session must exist and both receivers must be non-null; otherwise -1 is returned and
        // nothing starts.
        if ((session != 0) && (videoReceiver != null)&&(audioReceiver!=null)) {
            return nativePlayByVideoRaw(hardwareDecode, videoReceiver,audioReceiver);
        }
        return -1;
    }

    private native int nativePlayByVideoRaw(boolean hardwareDecode, VideoRawReceiver videoReceiver,AudioReceiver audioReceiver);

    /**
     * 停止播放
     */

    public void stop() {
        if (session == 0) {
            return;
        }
        nativeStop();
    }

    /**
     * Declared synchronized, so it shares this instance's monitor with init, uninit and
     * nativeWriteBytes.
     */
    private synchronized native void nativeStop();

    /**
     * 暂停播放
     */
    public void pause() {
        // Unlike stop, pause and resume call native code without checking session.
        nativePause();
    }

    private native void nativePause();

    /**
     * 继续播放
     */
    public void resume() {
        Log.e("hyh", "resume 继续播放");
        nativeResume();
    }

    private native void nativeResume();

    public interface OnPlaybackEndListener {
        void onPlaybackEnd(CloudPlayback playback);
    }

    public static class RecordFrameData {
        public int channel;
        public byte[] data;
        public int format;
        public boolean isKeyFrame;
        public long timeStamp;

        public RecordFrameData() {
        }

        @Override
        public String toString() {
            return "RecordFrameData: channel = " + this.channel + "; format = " + this.format + "; timeStamp = " + this.timeStamp + "; isKeyFrame = " + this.isKeyFrame + "; data.size = " + this.data.length;
        }
    }

    public interface ErrorListener {
        void onError(CloudPlayback playback);
    }


    /**
     * 写入云播放数据
     *
     * @param deviceId           设备id
     * @param sourceId           通道id
     * @param recordType         录像类型
     * @param streamType         码流参数
     * @param dataBytes          数据
     * @param dataLen            数据长度
     * @param needTimeTransfer   是否需要时间转换
     * @param isPlaybackFinished 是否结束
     * @return true -- success or not initialized false -- failed
     */
    public boolean writeDataBytes(String deviceId, int sourceId, int recordType, byte[] dataBytes, int dataLen, boolean needTimeTransfer, boolean isPlaybackFinished) {
        // Returns true without any native call when there is no session or no data, so a caller
        // cannot tell a skipped write from a written one; otherwise it is true only when the
        // native write returns 0.
        return (session == 0) || (dataBytes == null) || (nativeWriteBytes(deviceId, sourceId, recordType, dataBytes, dataLen, needTimeTransfer, isPlaybackFinished) == 0);
    }

    private synchronized native int nativeWriteBytes(String deviceId, int sourceId, int recordType, byte[] dataBytes, int dataLen, boolean needTimeTransfer, boolean isPlaybackFinished);


    private synchronized native int rawToMkv(String[] filePaths, int inSampleRate, int nChannels, int bitPerSample, String outputFilePath);

    public int writeRawToMkv(List<String> filePaths, int inSampleRate, int nChannels, int bitPerSample, String outputFilePath) {
        // A null or empty list returns -100 before any native call.
        if (filePaths == null || filePaths.size() == 0) {
            return -100;
        }

        // The list is copied to an array because the native method takes String[].
        return rawToMkv(filePaths.toArray(new String[filePaths.size()]), inSampleRate, nChannels, bitPerSample, outputFilePath);
    }

    /**
     * 设置错误回调监听
     */
    public void setOnErrorListener(ErrorListener errorListener) {
        // Each setter replaces the previous reference; passing null stores a reference whose get
        // returns null, which the callbacks then skip.
        this.weakRefErrorListener = new WeakReference<>(errorListener);
    }

    /**
     * 播放回调监听
     */
    public void setOnPlaybackStateListener(OnCalreRioPlaybackStateListener playbackStateListener) {
        this.weakRefStateListener = new WeakReference<>(playbackStateListener);
    }

    /**
     * 播放时间回调监听
     */
    public void setOnCalreRioPlayedTimeCallback(OnCalreRioPlayedTimeCallback playedTimeCallback) {
        this.weakRefPlayedTimeCallback = new WeakReference<>(playedTimeCallback);
    }


    /**
     * 播放回调监听(强引用)
     */
    public void setOnCalreRioPlaybackStateListener(OnCalreRioPlaybackStateListener playbackStateListener) {
        this.onCalreRioPlaybackStateListener = playbackStateListener;
    }

    private void nativeErrorCallBack() {
        if (weakRefErrorListener != null) {
            ErrorListener errorListener = weakRefErrorListener.get();
            if (errorListener != null) {
                errorListener.onError(this);
            }
        }
    }


    /**
     * The weak listener is told first, then the strong one; if both refer to the same object, it
     * gets onPlaybackEnd twice.
     */
    private void nativePlaybackEnd() {
        if (weakRefStateListener != null) {
            OnCalreRioPlaybackStateListener getFileThread = weakRefStateListener.get();
            if (getFileThread != null) {
                getFileThread.onPlaybackEnd();
            }
        }
        if (onCalreRioPlaybackStateListener != null) {
            onCalreRioPlaybackStateListener.onPlaybackEnd();
        }
    }

    /**
     * 播放时间变化
     *
     * @param timeStamp 毫秒时间
     */
    private void nativeOnTimeChange(long timeStamp) {
        // The timestamp is passed through unchanged, in milliseconds.
        if (weakRefPlayedTimeCallback != null) {
            OnCalreRioPlayedTimeCallback playedTimeCallback = weakRefPlayedTimeCallback.get();
            if (playedTimeCallback != null) {
                playedTimeCallback.onMillisecondTimeChanged(timeStamp);
            }
        }
    }
}
