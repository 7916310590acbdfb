/*
 * Static hooks that take an ExoTrackSelection: the start, update and end hooks have empty bodies,
 * and shouldDiscardChunk always returns false, so no queued chunk is discarded.
 */
package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public final class TrackSelectionHooks {

    public static void onSelectionStart(ExoTrackSelection self) {
    }

    public static void onSelectionUpdated(ExoTrackSelection self, boolean selectedFormatChanged) {
    }

    public static void onSelectionEnd(ExoTrackSelection self) {
    }

    public static boolean shouldDiscardChunk(ExoTrackSelection self, long playbackPositionUs, Chunk loadingChunk, List queue) {
        return false;
    }
}
