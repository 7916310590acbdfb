package com.velravik.sdk.device.service.cmd.snap;

/**
 * Opens an encrypted cloud snapshot file and fills info with the frame it holds.
 */
public class DecodeSnap {
    /**
     * Runs in native code; returns 0 on success.
     */
    public static native int danaclouddecodesnap(String path, DecodedSnapInfo info);
}
