package com.velravik.sdk.device.service.cmd.snap;

/**
 * One video frame DecodeSnap took out of an encrypted snapshot file: its codec, capture time, key
 * frame flag and encoded data. snap_data stays null when the file could not be decoded.
 */
public class DecodedSnapInfo {
    public int snap_codec;
    public long clock_realtime;
    public boolean is_key_frame;
    public byte[] snap_data;
}
