/*
 * Wraps a native video decoder that is bound at construction to a codec type and an app_key read
 * from the manifest, and exposes direct-buffer decoding, frame readiness and size queries. A
 * usable flag is set by setFormat and cleared by destroy, so callers can check canUse before
 * decoding. Recording goes through an Mp4Recorder: startRecordv configures and starts it and
 * registers it with native code as the frame callback when start returns 2, and stopRecordv
 * unregisters and stops it. Static helpers merge separate video and audio files into MP4 or MKV in
 * native code.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velravik.video.mp4.Mp4Recorder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Decoder {

    static {
        System.loadLibrary("decoder");
    }

    private static byte[] buffer = new byte[8];

    private long cdata;

    private int colorFormat;

    @SuppressWarnings("all")
    private int mFormat;
    private int mType;

    private int mWidth;
    private int mHeight;

    public Decoder(Context context, int type) {
        // Set to -1 before nativeInit so getFormat reports no format until setFormat runs.
        mFormat = -1;
        // The key is empty when the package info or its metadata bundle is missing.
        nativeInit(context, getAppKey(context), type);
        this.mType = type;
    }

    public int getType() {
        return this.mType;
    }

    public void setFormat(int format) {
        this.mFormat = format;
        // Native code gets the format before the decoder is marked usable, so canUse turns true
        // only once a format is set.
        nativeSetFormat(this.mFormat);
        setCanUse(true);
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getFormat() {
        return this.mFormat;
    }

    private native void nativeInit(Context mContext, String typeId, int type);

    private native void nativeDestroy();

    private native void nativeSetFormat(int format);

    private String getAppKey(Context mContext) {
        /*
         * 用于获取AndroidManifest.xml中的app_key属性
         */
        String KEY = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            Bundle bundle = appInfo.metaData;
            if (bundle == null)
                return "";
            // Bundle.get returns null when there is no app_key entry, so the result can be null as
            // well as empty.
            KEY = (String) bundle.get(META_DATA_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On NameNotFoundException, the initial empty string is returned.
        return KEY;
    }

    @Override
    @Deprecated
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void destroy() {
        // Cleared before native teardown so code that checks canUse stops using the decoder before
        // its native state is gone.
        mCanUse.set(false);
        nativeDestroy();
    }

    private Bitmap bitmap;

    public static final int DECODE_TYPE_H264 = 0x01;
    public static final int DECODE_TYPE_H265 = 0x04;
    public static final int DECODE_TYPE_MPEG4 = 0x03;

    private static final String META_DATA_KEY = "app_key";


    private AtomicBoolean screenShot = new AtomicBoolean(false);

    /**
     * Synchronized on this instance, like the record-callback registration methods, so decoding
     * and callback changes never overlap.
     */
    public synchronized native long decodeFrameToDirectBuffer(ByteBuffer data1,
                                                              int len, ByteBuffer data2, int len2);

    public native long copyFrameDataToRGB(ByteBuffer data);

    public native void changeResolution();

    public native void consumeNalUnitsFromDirectBuffer(
            ByteBuffer rawData, int length, long frameTimeStamp,
            boolean isKeyFrame);

    /**
     * 分配解码buffer
     */
    public native ByteBuffer allocDecodeBuffer(int length);

    /**
     * 释放解码buffer
     */
    public native int freeDecodeBuffer(ByteBuffer bb);

    /**
     * 获取解码的输出buffer大小
     */
    public native int getOutputByteSize();

    /**
     * 解码后的视频帧宽度(像素)
     */
    public native int getWidth();

    /**
     * 解码后的视频帧高度（像素）
     */
    public native int getHeight();

    public native boolean isFrameReady();

    private AtomicBoolean mCanUse = new AtomicBoolean(false);

    public void setCanUse(boolean isUse) {
        this.mCanUse.set(isUse);
    }

    public boolean canUse() {
        return this.mCanUse.get();
    }

    public interface OnRecordFrameCallback {
        void onRecordFrameCallback(int aCoderId, int aVideoFrameType, byte[] aData);

        void onRecordFrameCallback(long timeStamp);

        int onRecordAudioFrameCallback(byte[] aData);
    }

    public synchronized native void registerOnRecordFrameCallback(final OnRecordFrameCallback frameCallback);

    public synchronized native void unregisterOnRecordFrameCallback(final OnRecordFrameCallback frameCallback);

    private Mp4Recorder mp4Recorder;

    /**
     * 录制视频
     */
    public int startRecordv(final String fileName, int videoframerate, int audioSamplingRate, int channels, int bitDepth, int video_width, int video_height) {
        // Any earlier recorder is stopped and then replaced by a new one on every call.
        stopRecordv();
        mp4Recorder = new Mp4Recorder();
        mp4Recorder.setRecordFilePath(fileName);
        mp4Recorder.setFps(videoframerate);
        mp4Recorder.setSampleRate(audioSamplingRate);
        mp4Recorder.setChannel(channels);
        mp4Recorder.setWidth(video_width);
        mp4Recorder.setHeight(video_height);
        mp4Recorder.setSampleBit(bitDepth);
        int ret = mp4Recorder.start();
        // Only a start result of 2 registers the recorder for native frame callbacks; any other
        // value is returned and the recorder stays unregistered.
        if (ret == 2) {
            registerOnRecordFrameCallback(mp4Recorder);
        }
        return ret;

    }

    /**
     * 停止录制
     */
    public void stopRecordv() {
        if (mp4Recorder != null) {
            // Unregistering first stops native frames from reaching the recorder before it is
            // stopped.
            unregisterOnRecordFrameCallback(mp4Recorder);
            mp4Recorder.stop();
        }
    }

    /**
     * 写入视频数据
     */
    public int writeVideoData(final byte[] frames) {
        // Uses the width and height last given to setWidth and setHeight, not the native getWidth
        // and getHeight.
        return mp4Recorder.writeVideo(this.mWidth, this.mHeight, frames);
    }

    /**
     * 写入音频数据
     */
    public int writeAudioDatav(final byte[] audiodata) {
        if (mp4Recorder != null) {
            // Audio goes straight to the recorder without native code; with no recorder, the
            // result is -1.
            return mp4Recorder.onRecordAudioFrameCallback(audiodata);
        }
        return -1;
    }

    native int startRecord(final String fileName, int videoframerate, int audioSamplingRate, int channels, int bitDepth);

    native int writeAudioData(byte[] audiodata);

    native void stopRecord();


    public static final int ENCAP_MP4_TYPE = 1;
    public static final int ENCAP_MKV_TYPE = 2;


    public static native boolean nativeCheckAuth(Context mContext, String appKey);

    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    public static native int nativeFilesToMkvOrMp4(final String videoFile, final String audioFile, final String outFile, final String appKey, final int encapType);

    @SuppressWarnings("unused")
    public static int writeNativeFilesToMkvOrMp4(final String videoFile, final String audioFile, final String outFile, final String appKey, final int encapType) {
        // Delegates unchanged to the native merge; ENCAP_MP4_TYPE and ENCAP_MKV_TYPE are the
        // encapsulation types this class defines.
        return Decoder.nativeFilesToMkvOrMp4(videoFile, audioFile, outFile, appKey, encapType);
    }
}
