package com.velravik.libanalytics;

import android.content.Context;
import android.util.Log;

import com.velravik.libanalytics.http.EventManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and buffers each line for the day's file in LogInit.getLogDir; flush writes the
 * buffer out. Until EventManager is initialised lines only go to logcat.
 */
public class Log4a {

    private static final int FLUSH_SIZE = 8 * 1024;
    private static final StringBuilder sBuffer = new StringBuilder();

    public static void d(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.d(tag, text);
        if (EventManager.getContext() == null) {
            return;
        }
        boolean full;
        synchronized (sBuffer) {
            sBuffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(tag).append(": ").append(text).append('\n');
            full = sBuffer.length() >= FLUSH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    public static void flush() {
        Context context = EventManager.getContext();
        if (context == null) {
            return;
        }
        synchronized (sBuffer) {
            if (sBuffer.length() == 0) {
                return;
            }
            String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
            try (FileWriter writer = new FileWriter(new File(LogInit.getLogDir(context), name), true)) {
                writer.write(sBuffer.toString());
                sBuffer.setLength(0);
            } catch (IOException e) {
                Log.e("Log4a", "flush", e);
            }
        }
    }
}
