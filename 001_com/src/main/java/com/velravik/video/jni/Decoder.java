/*
 * Java face of the native decoder library. An instance is set up either by type through nativeInit
 * or against a Surface, then fed encoded data through the native buffer methods and read back as
 * RGB or rendered to the surface. The configured flag tracks whether it may be used: setFormat and
 * a successful surface init set it, and release clears it before the native object is destroyed.
 * Recording goes through an Mp4Recorder registered as the native frame callback, and older method
 * names remain as thin aliases. Static helpers mux separate video and audio files into MKV or MP4.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.velravik.video.mp4.Mp4Recorder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public class Decoder {

  public static final String TAG = "Decoder";
  public static String getTag() {
    return "Decoder";
  }

  public static final String APP_KEY_NAME = "app_key";

  /**
   * Values for format and setFormat, which passes them on to nativeSetFormat.
   */
  public static final int FORMAT_H264 = 1;
  public static final int FORMAT_H265 = 2;

  public static final int FLAG_DEFAULT = 1;

  public Bitmap frameBitmap;

  public Mp4Recorder mp4Recorder;

  public int channel;

  static {
    System.loadLibrary("decoder");
  }

  private native void nativeInit(Context context, String appKey, int type);

  public static byte[] authBytes = new byte[8];

  public static native boolean nativeCheckAuth(Context context, String abc);

  public static int filesToMkvOrMp4(String inputMp4Path, String inputAdts,
                                    String inputCsd0, String inputCsd1,
                                    String outputPath, int isMkv) {

    // Width and height go as 0 to the eight-argument native overload.
    return nativeFilesToMkvOrMp4(inputMp4Path, inputAdts, inputCsd0, inputCsd1, outputPath, isMkv, 0, 0);
  }

  public static native int nativeFilesToMkvOrMp4(String inputMp4Path, String inputAdts,
                                                 String inputCsd0, String inputCsd1,
                                                 String outputPath, int isMkv,
                                                 int width, int height);

  public static native ByteBuffer allocDecodeBuffer(int nLength);
  public static native int freeDecodeBuffer(ByteBuffer buffer);

  public native long copyFrameDataToRGB(ByteBuffer buffer);
  public synchronized native long decodeFrameToDirectBuffer(ByteBuffer input, int nLength, ByteBuffer output, int nOutLength);
  public native int getWidth();
  public native int getHeight();
  public native int getOutputByteSize();
  public native int consumeNalUnitsFromDirectBuffer(ByteBuffer input, int nLength,
                                                    long pts, boolean isCache);
  public native boolean isFrameReady();

  public native void changeResolution();

  private native void nativeDestroy();

  public static final int TYPE_NONE = 0;
  public static final int TYPE_HARDWARE = 1;
  public static final int TYPE_SOFTWARE = 3;
  public static final int TYPE_SURFACE = 4;

  private long cdata;
  public int type;
  public int width;
  public int height;
  public int format = -1;
  public AtomicBoolean configured = new AtomicBoolean(false);
  public AtomicBoolean released = new AtomicBoolean(false);

  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  public void release() {
    // Cleared before the native object goes away, so canUse and isConfigured report false from the
    // start of teardown.
    setConfigured(false);
    nativeDestroy();
  }

  public Decoder(Context context, int type) {
    // The key comes from getAppKey, which ignores its Context; type is stored only after
    // nativeInit returns.
    nativeInit(context, getAppKey(context), type);
    this.type = type;
  }

  public final String getAppKey(Context context) {
    return "placeholder";
  }


  public native int receiveFrameForSurface();



  private native int nativeInitWithSurface(Context context, Surface surface, int width, int height, float[] surfaceTxMatrix);
  public Decoder(Context context
      , Surface surface, int width, int height, float[] surfaceTxMatrix) {
    // configured is true only for a native result of 0, and initResult keeps the code for callers.
    initResult = nativeInitWithSurface(context, surface, width, height, surfaceTxMatrix);
    type = TYPE_SURFACE;
    setConfigured(initResult == 0);
    Log.d(TAG, "Decoder: nativeInitResultCode=" + initResult);
  }

  public native int reinitSurface(Surface surface, int width, int height);
  public native int releaseSurface();
  public native int renderFrameToSurface();
  public native int sendPacketToDecoderForSurface(ByteBuffer input, int nLength, long pts);

  /**
   * Does no native initialisation; configured stays false until setFormat is called.
   */
  public Decoder() {
  }

  public int getFormat() {
    return format;
  }

  public int getType() {
    return type;
  }

  public void setConfigured(boolean configured) {
    this.configured.set(configured);
  }

  public boolean isConfigured() {
    return configured.get();
  }

  /**
   * Marks the decoder configured unconditionally once the format has been handed to native code.
   */
  public void setFormat(int format) {
    this.format = format;
    nativeSetFormat(format);
    setConfigured(true);
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  private native void nativeSetFormat(int format);

  public native int writeAudioData(byte[] data);

  /**
   * Uses this decoder's width and height fields, set through setWidth and setHeight; with no
   * recorder it returns -1.
   */
  public int writeRecordVideoFrame(byte[] data) {
    if (mp4Recorder != null) {
      return mp4Recorder.offerVideoFrame(width, height, data);
    } else {
      return -1;
    }
  }

  public int writeRecordAudio(byte[] data) {
    if (mp4Recorder != null) {
      return mp4Recorder.onRecordAudioFrameCallback(data);
    } else {
      return -1;
    }
  }

  public native int startRecord(String outFile, int fps, int width, int height, int bitrate);
  public native void stopRecord();
  public synchronized native void registerOnRecordFrameCallback(OnRecordFrameCallback callback);
  public synchronized native void unregisterOnRecordFrameCallback(OnRecordFrameCallback callback);

  public int initResult;

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public int startMp4Record(String outFile, int fps, int sampleRate, int channelCount, int bitDepth
      , int width, int height) {
    // Any earlier recorder is stopped and unregistered before it is replaced.
    stopMp4Record();
    mp4Recorder = new Mp4Recorder();
    mp4Recorder.setOutputPath(outFile);
    mp4Recorder.setFrameRate(fps);
    mp4Recorder.setAudioSampleRate(sampleRate);
    mp4Recorder.setAudioChannels(channelCount);
    mp4Recorder.setWidth(width);
    mp4Recorder.setHeight(height);
    mp4Recorder.setAudioBitDepth(bitDepth);

    int state = mp4Recorder.startEncoding();
    // The recorder is registered for native frames only when startEncoding returns 2; any other
    // state goes back to the caller with nothing registered.
    if (state == 2) {
      registerOnRecordFrameCallback(mp4Recorder);
    }

    return state;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public void stopMp4Record() {
    if (mp4Recorder != null) {
      // Unregistered first, then stopped, the reverse of the order used when starting.
      unregisterOnRecordFrameCallback(mp4Recorder);
      mp4Recorder.stopEncoding();
    }
  }

  /*
   * The older names of this API, still used by the recorder and photo helpers.
   */
  public boolean canUse() {
    return isConfigured();
  }

  public void destroy() {
    release();
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public int startRecordv(String fileName, int fps, int sampleRate, int channels, int bitDepth, int width, int height) {
    return startMp4Record(fileName, fps, sampleRate, channels, bitDepth, width, height);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public void stopRecordv() {
    stopMp4Record();
  }

  public int writeVideoData(byte[] frames) {
    return writeRecordVideoFrame(frames);
  }

  public int writeAudioDatav(byte[] audioData) {
    return writeRecordAudio(audioData);
  }

  public static native int nativeFilesToMkvOrMp4(String videoFile, String audioFile, String outFile, String appKey, int encapType);

  public static native int nativeFilesToMkvOrMp4(String videoFile, String audioFile, String outFile, String timeFile, int encapType, int startOffset, int totalTime);

  /**
   * Resolves to the five-argument overload whose fourth parameter is a String, and passes appKey
   * through unchanged.
   */
  public static int writeNativeFilesToMkvOrMp4(String videoFile, String audioFile, String outFile, String appKey, int encapType) {
    return nativeFilesToMkvOrMp4(videoFile, audioFile, outFile, appKey, encapType);
  }

  /**
   * startMp4Record registers an Mp4Recorder through this type, and writeRecordAudio calls the same
   * onRecordAudioFrameCallback directly.
   */
  public interface OnRecordFrameCallback {
    int onRecordAudioFrameCallback(byte[] data);

    void onRecordFrameCallback(int width, int height, byte[] frame);
    @SuppressWarnings("unused")
    void onRecordFrameCallback(long pts);
  }
}
