package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects the steps of one device configuration run. Each record is logged at once and kept;
 * flush appends the kept lines to files/config_log/config.log and starts a new run.
 */
public class ConfigLogRecorder {
    public static final String TAG = "ConfigLogRecorder";

    private static ConfigLogRecorder instance;

    private final StringBuilder lines = new StringBuilder();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static synchronized ConfigLogRecorder getInstance() {
        if (instance == null) {
            instance = new ConfigLogRecorder();
        }
        return instance;
    }

    public synchronized void record(String line) {
        Log.d(TAG, line);
        lines.append(format.format(new Date())).append(' ').append(line).append('\n');
    }

    public synchronized void flush() {
        if (lines.length() == 0) {
            return;
        }
        Context context = AppContextProvider.getInstance().getContext();
        File dir = new File(context.getFilesDir(), "config_log");
        if (dir.exists() || dir.mkdirs()) {
            try (FileWriter writer = new FileWriter(new File(dir, "config.log"), true)) {
                writer.write(lines.toString());
            } catch (IOException e) {
                Log.e(TAG, "flush failed", e);
            }
        }
        lines.setLength(0);
    }
}
