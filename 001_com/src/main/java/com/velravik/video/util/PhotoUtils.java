package com.velravik.video.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Makes saved photos and videos show up in the phone's gallery.
 */
public class PhotoUtils {

    /**
     * Asks the media scanner to index the file at uri.
     */
    public static void saveFileToGallery(Uri uri, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
