package com.velravik.libanalytics;

import android.content.Context;

import java.io.File;

/**
 * Where Log4a keeps its files: files/log in the app's private storage.
 */
public class LogInit {

    public static File getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
