/* Stand-in for ExoPlayer 2.x TransferListener (not served here): told about data transfers. */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);
}
