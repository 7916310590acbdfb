/*
 * Thin handle on native H.265 decoding state: the constructor creates it through decoderInit and
 * destroy releases it. The remaining methods are native calls that take NAL units and report frame
 * size, readiness and frame data, raw or as RGB.
 */
package com.velravik.video.jni;

import java.nio.ByteBuffer;

public class H265Decoder {
  public H265Decoder(){
    decoderInit();
  }

  private int cdata;

  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  public void destroy(){
    decoderDestory();
  }

  private native void decoderInit();
  private native void decoderDestory();

  public native long decodeFrameToDirectBuffer(ByteBuffer byteBuffer);

  public native void consumeNalUnitsFromDirectBuffer(byte[] bytes, long nSize);

  public native int getOutputByteSize();

  public native boolean isFrameReady();

  public native int getWidth();

  public native int getHeight();

  public native int getRGBOutputByteSize();

  public native long copyFrameDataToRGB(ByteBuffer rgbData);
}
