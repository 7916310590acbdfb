/*
 * Records encoded audio and video packets into one output file through native muxing calls, all
 * guarded by the instance lock. startRecord opens the native recorder and sets isStarted only on a
 * result of 0. writePackets refuses packets until then, and stopRecord clears the flag before
 * closing.
 */
package com.velravik.video.jni;

import com.garviza.foundation.logger.Log;

public class MuxingRecorder {
  public static final String TAG = "MuxingRecorder";

  static {
    // Calling a static method of Decoder initialises that class, whose static block loads the
    // decoder library.
    Decoder.getTag();
  }

  private long nativePtr;
  private long last_pts = 0l;
  private long last_audio_pts = 0l;
  private volatile boolean isStarted;

  public native int nativeMarge(String videoSrcFile, String audioSrcFile, String outFile);
  public native int convertG711atoAAC(String videoSrcFile, String audioSrcFile);

  private native int nativeStartRecord(String outputPath, int with, int height, int vBitRate, int aBitRate
      , int aSampleRate, byte[] audioExtra, int audioSize);
  private native int nativeStopRecord();
  private native int nativeWritePackets(byte[] data, int dataLength, long pts, int length, int isSps, int isAud);

  public int startRecord(String outputPath, int width, int height, int vBitRate, int aBitRate, int aSampleRate
      , byte[] audioExtraData, int audioSize) {
    last_pts = 0l;
    last_audio_pts = 0l;

    synchronized (MuxingRecorder.this) {
      int rst = nativeStartRecord(outputPath, width, height, vBitRate, aBitRate, aSampleRate
          , audioExtraData, audioSize);
      // Any nonzero result leaves isStarted false, so later packets are refused with 1 until a
      // start succeeds.
      isStarted = rst == 0;
      return rst;
    }
  }

  public int stopRecord() {
    synchronized (MuxingRecorder.this) {
      isStarted = false;
      return nativeStopRecord();
    }
  }

  public int writePackets(byte[] data, int length, long pts, int isAudio, int isSps, int isAud) {
    synchronized (MuxingRecorder.this) {
      if (!isStarted) {
        Log.e(TAG, "writePackets failed because recorder is not started properly");
        return 1;
      }

      // isAudio 0 marks a video packet; any other value counts as audio, and the matching last
      // timestamp is updated.
      if (isAudio == 0) {
        last_pts = pts;
      } else {
        last_audio_pts = pts;
      }

      return nativeWritePackets(data, length, pts, isAudio, isSps, isAud);
    }
  }

  public native int nativeTransformMp4(String fromPath, String targetPath);
}
