/*
 * Single-method callback that delivers a byte array together with an int size.
 */
package com.velravik.player.content;

public interface RecordCallback {
    void onRead(byte[] buff, int size);
}
