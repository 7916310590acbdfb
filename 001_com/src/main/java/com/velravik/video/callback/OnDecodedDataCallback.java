/*
 * Receives one decoded frame: codec type, timestamp, size, a Y buffer and plane lengths.
 */
package com.velravik.video.callback;

import java.nio.ByteBuffer;

public interface OnDecodedDataCallback {
  void onDecodedData(int codecType, long pts, int width, int height, ByteBuffer Y, int yLen,
                     int uvLen);
}
