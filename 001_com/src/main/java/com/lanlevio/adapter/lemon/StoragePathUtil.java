package com.lanlevio.adapter.lemon;

import java.io.File;

/**
 * Paths of the app's temporary image files (photos taken or cropped for upload), in its cache dir.
 */
public class StoragePathUtil {

    public static String getFilePath(String name) {
        return new File(AppContextProvider.getInstance().getContext().getCacheDir(), name + ".jpg").getAbsolutePath();
    }
}
