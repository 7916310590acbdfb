package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import kotlin.Pair;

/**
 * Saves images to the gallery, each pair being the target file path and its bitmap.
 */
public final class GallerySaver {
    public static final GallerySaver INSTANCE = new GallerySaver();

    public void saveImages(List<Pair<String, Bitmap>> images, Activity activity) {
        if (activity == null) {
            return;
        }
        for (Pair<String, Bitmap> image : images) {
            File file = new File(image.getFirst());
            MediaFileController.saveBitmap(activity, image.getSecond(), file.getName(), file.getParent(), Bitmap.CompressFormat.PNG);
        }
    }
}
