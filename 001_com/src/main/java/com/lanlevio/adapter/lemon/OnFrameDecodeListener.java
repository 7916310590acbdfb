package com.lanlevio.adapter.lemon;

/**
 * Told the time stamp of each frame the player has decoded.
 */
public interface OnFrameDecodeListener {
    void notifySink(long timeStamp);
}
