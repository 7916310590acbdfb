package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Recorder of the live stream; holds the HEVC extra-data buffer and the recording callbacks.
 */
public class VoiceRecorder {
    /** NAL start code that precedes every HEVC unit. */
    public static final byte[] hevcStartCode = {0, 0, 0, 1};
    /** Output of the HEVC extra-data copy; reset before each copy. */
    public static final ByteArrayOutputStream hevcBuffer = new ByteArrayOutputStream();

    /** Start of a recording; onProgress gets the seconds recorded so far. */
    public interface RecordStartListener extends PlayerEvents.PlayCallback {
    }

    /** End of a recording. */
    public interface RecordStopListener {
        void onSuccess(Uri uri, File file);

        void onFail(@Nullable String path, @Nullable String msg);

        default void onStopUi() {
        }

        default void onCancelled() {
        }
    }
}
