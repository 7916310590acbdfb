/*
 * Manages video call notifications through the system NotificationManager. On Android 8 and later
 * it registers a high-importance VoIP channel with the app's own notification sound, and
 * notifications posted to VOIP_CHANNEL_ID need that channel to exist first. autoRemove cancels a
 * notification by id after a fixed delay, using a handler on the main looper.
 */
package com.garviza.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garviza.smarthome.R;

public class VideoCallNotiManager {

    /**
     * The same id names the channel on creation and must be used when posting to it.
     */
    public static final String VOIP_CHANNEL_ID = "channel_id_voip";
    private final Context context;
    private final Handler handle;
    NotificationManager notificationManager;

    public VideoCallNotiManager(Context context) {
        this.context = context;
        handle = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void autoRemove(int id) {
        // Cancels after 20000 ms, that is 20 seconds. The posted task is not kept, so it runs even
        // if the notification was already dismissed, and cancelling a missing id does nothing.
        handle.postDelayed(() -> notificationManager.cancel(id), 20000);
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String name = context.getString(R.string.voip_channel_name);
            String description = context.getString(R.string.voip_channel_description);
            // High importance lets the system show the call as a heads-up notification with sound.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(VOIP_CHANNEL_ID, name, importance);
            // Add bubbles only on Q or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(true);
            }
            // These audio attributes mark the sound as a communication request, which affects how
            // the system plays it, for example under do-not-disturb.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
                    .build();
            channel.setSound(getNotificationSoundUri(), audioAttributes);
            channel.setDescription(description);
            // Public visibility shows the full notification content on the lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // If a channel with this id already exists, this call only updates its name and
            // description. The sound and importance stay as first created.
            notificationManager.createNotificationChannel(channel);
        }
    }

    public Uri getNotificationSoundUri() {
        // The sound URI uses the android.resource scheme for this app's package, with the raw
        // notification sound's id as the path.
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_sound);
    }
}
