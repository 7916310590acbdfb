/*
 * Holds deprecated ExoPlayer helpers: createSource wraps the Uri in a MediaItem and lets the given
 * factory build the source, while passThroughFactory ignores the stream keys and returns its
 * factory argument.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;

import java.util.List;

public final class MediaSourceHelper {

    @Deprecated
    public static MediaSource createSource(MediaSourceFactory mediaSourceFactory, Uri uri) {
        return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri));
    }

    @Deprecated
    public static MediaSourceFactory passThroughFactory(
            MediaSourceFactory mediaSourceFactory, @Nullable List streamKeys) {
        return mediaSourceFactory;
    }

}
