/*
 * Content-text hook for a player notification; it ignores both arguments and always returns null,
 * so no content text is supplied.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationText {

    @Nullable
    public static CharSequence contentText(@SuppressWarnings("unused") PlayerNotificationManager.MediaDescriptionAdapter self, @SuppressWarnings("unused") Player player) {
        return null;
    }
}
