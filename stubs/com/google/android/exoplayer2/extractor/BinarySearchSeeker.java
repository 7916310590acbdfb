/* Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served here) BinarySearchSeeker: seeking by binary search in a stream. */
package com.google.android.exoplayer2.extractor;

public abstract class BinarySearchSeeker {
    public interface TimestampSeeker {
    }
}
