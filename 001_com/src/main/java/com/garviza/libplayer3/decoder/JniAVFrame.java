package com.garviza.libplayer3.decoder;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * One picture handed back by the native decoder: its YUV 4:2:0 data (released with
 * nativeReleaseFrameBuffer once drawn), its size and its presentation time stamp.
 */
public class JniAVFrame {
    @Nullable
    public ByteBuffer data;
    public int width;
    public int height;
    public long timestamp;
}
