/* Stand-in for ExoPlayer 2.x PlayerNotificationManager (not served here): only its adapter type is used. */
package com.google.android.exoplayer2.ui;

public class PlayerNotificationManager {
    public interface MediaDescriptionAdapter {
    }
}
