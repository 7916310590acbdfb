/* Stand-in for ExoPlayer 2.x DownloadCursor (not served here): a cursor over stored downloads. */
package com.google.android.exoplayer2.offline;

public interface DownloadCursor {
    int getCount();

    int getPosition();

    boolean moveToPosition(int position);
}
