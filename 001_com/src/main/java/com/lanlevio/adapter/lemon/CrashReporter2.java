/*
 * Turns a throwable into a redacted crash record and queues it for upload, but only when the cause
 * chain passes through code under the SDK package prefix. report first searches the chain for such
 * a frame. It then renders the chain as text, runs the message and the stack through sanitize, and
 * wraps them in a CRASH log event. The event is encoded and put in the uploader's shared pending
 * map under that map's lock, and then a flush is requested. Any failure in this step is swallowed,
 * so the crash path cannot throw again.
 */
package com.lanlevio.adapter.lemon;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;

public abstract class CrashReporter2 {
    public static volatile boolean installed;
    public static volatile Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Strips e-mail addresses, URL query strings, long hex ids and long numeric ids
     * from a crash field and caps its length.
     */
    public static String sanitize(int max, String s) {
        if (s == null) return null;
        try {
            s = s.replaceAll("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", "<email>");
            s = s.replaceAll("([a-zA-Z][a-zA-Z0-9+.\\-]*://[^\\s?]+)\\?[^\\s]*", "$1?<redacted>");
            // Ids count only as whole words: 16 or more hex digits become <hex>, and 11 or more
            // decimal digits become <num>, so a 10-digit number is kept.
            s = s.replaceAll("\\b[0-9a-fA-F]{16,}\\b", "<hex>");
            s = s.replaceAll("\\b\\d{11,}\\b", "<num>");
            // The ellipsis is added after the cut, so a 350-character message with max 300 comes
            // back as 301 characters.
            if (s.length() > max) return s.substring(0, max) + "…";
        } catch (Throwable ignored) {
        }
        // If a replacement throws, the text as redacted up to that point is returned.
        return s;
    }

    /**
     * Queues a crash record, but only when some frame of the cause chain belongs to the SDK.
     */
    public static void report(Thread thread, Throwable e) {
        if (e == null) {
            return;
        }

        // First SDK frame found along the cause chain
        String sdkFrame = null;
        // The seen set stops the walk when a cause chain loops back on itself.
        HashSet<Throwable> seen = new HashSet<>();
        search:
        for (Throwable cause = e; cause != null && seen.add(cause); cause = cause.getCause()) {
            StackTraceElement[] frames;
            try {
                frames = cause.getStackTrace();
            } catch (Throwable ignored) {
                continue;
            }
            if (frames == null) {
                continue;
            }
            for (StackTraceElement frame : frames) {
                String className = frame.getClassName();
                if (className != null && className.startsWith("com.mgmobi")) {
                    sdkFrame = className + "." + frame.getMethodName() + "(" + frame.getFileName() + ":"
                            + frame.getLineNumber() + ")";
                    // Only the first matching frame is kept; the labelled break leaves both loops
                    // at once.
                    break search;
                }
            }
        }
        if (sdkFrame == null) {
            return;
        }

        String excType = e.getClass().getName();
        String excMsg = sanitize(300, e.getMessage());
        String threadName = thread != null ? thread.getName() : "?";

        // Whole cause chain, at most 24 frames in total
        StringBuilder builder = new StringBuilder();
        HashSet<Throwable> printed = new HashSet<>();
        int frameCount = 0;
        String stack = null;
        // The 24-frame cap spans the whole chain. With 20 frames on e and 10 on its cause, all 20
        // are printed, then the Caused by line and 4 more frames, then the truncation marker.
        dump:
        for (Throwable cause = e; cause != null && printed.add(cause); cause = cause.getCause()) {
            if (builder.length() > 0) {
                builder.append("\nCaused by: ");
            }
            builder.append(cause.getClass().getName());
            String message = cause.getMessage();
            if (message != null) {
                builder.append(": ");
                builder.append(message);
            }
            StackTraceElement[] frames = null;
            try {
                frames = cause.getStackTrace();
            } catch (Throwable ignored) {
            }
            if (frames != null) {
                for (StackTraceElement frame : frames) {
                    if (frameCount >= 24) {
                        stack = builder.append("\n  \u2026 (truncated)").toString();
                        break dump;
                    }
                    builder.append("\n  at ");
                    builder.append(frame);
                    frameCount++;
                }
            }
        }
        if (stack == null) {
            stack = builder.toString();
        }

        LinkedHashMap fields = MapBuilder.linkedMapOf("excType", excType, "excMsg", excMsg, "sdkFrame", sdkFrame,
                "thread", threadName, "stack", sanitize(2000, stack));
        LogEvent event = new LogEvent(System.currentTimeMillis(), "-", "CRASH", fields);
        boolean wasEnabled = LogUploader.enabled;
        try {
            if (LogUploader.enabled && LogUploader.transport != null && LogUploader.isReady()) {
                String payload = EventEncoder.encode(Collections.singletonList(event), LogUploader.config, true);
                LinkedHashMap pending = LogUploader.pending;
                synchronized (pending) {
                    // Keys come from the shared sequence counter. The loop then removes the first
                    // key in iteration order until at most 50 records remain.
                    pending.put(LogUploader.sequence.incrementAndGet(), payload);
                    // Keep only the 50 newest records
                    while (pending.size() > 50) {
                        pending.remove(pending.keySet().iterator().next());
                    }
                }
                LogUploader.flush();
            }
        } catch (Throwable ignored) {
        }
    }
}
