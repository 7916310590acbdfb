/*
 * Receives a frame tagged by message id, with its frame type, cache count, codec, buffer,
 * timestamp and size.
 */
package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * 判断某一帧是否为关键帧
 */
public interface OnFigureOutFrameListener {
  void onFigureOutFrame(String msgId, int frameType, int cacheCount, int codecType, ByteBuffer buffer
      , long pts, int width, int height);
}
