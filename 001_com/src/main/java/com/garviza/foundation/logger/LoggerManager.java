package com.garviza.foundation.logger;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * File logging set up by its Builder: build() makes it the logger that Log writes through. Each
 * day has its own file, named prefix + date + ".log", in the given folder under the app's files
 * directory. Lines are written as plain text (encryptWithPublicKey is accepted and not applied).
 */
public class LoggerManager {

    public enum Level {
        VERBOSE(android.util.Log.VERBOSE), DEBUG(android.util.Log.DEBUG), INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN), ERROR(android.util.Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static final String LEVELS = "??VDIWEA";

    final boolean logcat;
    final boolean debugTracer;
    final Level level;
    final File folder;
    final String prefix;
    private final LogExecutor executor;

    private LoggerManager(Builder b) {
        logcat = b.logcat;
        debugTracer = b.debugTracer;
        level = b.level;
        File base = b.context.getExternalFilesDir(null);
        folder = new File(base != null ? base : b.context.getFilesDir(), b.folder);
        prefix = b.prefix;
        executor = b.executor;
    }

    File currentFile() {
        return new File(folder, prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
    }

    void write(int priority, String tag, String msg) {
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + Process.myPid() + "-" + Process.myTid() + " " + LEVELS.charAt(priority) + "/" + tag + ": " + msg + "\n";
        run(() -> append(line));
    }

    void flush() {
        CountDownLatch done = new CountDownLatch(1);
        run(done::countDown);
        try {
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    private void run(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    private synchronized void append(String line) {
        folder.mkdirs();
        try (Writer w = new FileWriter(currentFile(), true)) {
            w.write(line);
        } catch (IOException e) {
            android.util.Log.w("LoggerManager", "log file write failed: " + e);
        }
    }

    /** Deletes this logger's files last changed more than the given number of days ago. */
    public void deleteOldLogs(int days) {
        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(prefix) && f.lastModified() < cutoff) {
                f.delete();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private boolean logcat = true;
        private boolean debugTracer;
        private Level level = Level.VERBOSE;
        private String folder = "Log";
        private String prefix = "log_";
        private LogExecutor executor;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder enableLogcat(boolean enable) {
            logcat = enable;
            return this;
        }

        public Builder enableDebugTracer(boolean enable) {
            debugTracer = enable;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        public Builder folder(String folder) {
            this.folder = folder;
            return this;
        }

        public Builder logFilePrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder logTaskExecutor(LogExecutor executor) {
            this.executor = executor;
            return this;
        }

        public Builder encryptWithPublicKey(String publicKey) {
            return this;
        }

        public LoggerManager build() {
            LoggerManager manager = new LoggerManager(this);
            Log.manager = manager;
            return manager;
        }
    }
}
