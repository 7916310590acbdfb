/* Stand-in for ExoPlayer 2.x Timeline (not served here): the windows of the playlist. */
package com.google.android.exoplayer2;

public abstract class Timeline {
    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public Object manifest;
    }
}
