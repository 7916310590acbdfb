/*
 * Gives fixed answers for media source queries: timeline and manifest are always null and every
 * source counts as a single window, whatever is passed.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceUtils {

    @Nullable
    public static Timeline getTimeline(MediaSource mediaSource) {
        return null;
    }

    @Nullable
    @Deprecated
    public static Object getManifest(MediaSource mediaSource) {
        return null;
    }

    public static boolean isSingleWindow(MediaSource mediaSource) {
        return true;
    }
}
