package com.garviza.foundation.anr;

import android.os.Looper;

/**
 * What the ANR watchdog reports: the main thread did not answer for duration ms. The stack trace
 * is the main thread's.
 */
public class ANRError extends Error {
    public final long duration;
    /** False when the sampled main-thread stack held no app frames (likely not a real stall). */
    public final boolean isRealStall;

    private ANRError(String message, long duration, boolean isRealStall, StackTraceElement[] mainStack) {
        super(message);
        this.duration = duration;
        this.isRealStall = isRealStall;
        setStackTrace(mainStack);
    }

    /**
     * The main thread's current stack, with the message after "ANR"; each other thread's stack is
     * added as a suppressed error (threads without frames only with includeSystemThreads).
     */
    public static ANRError New(long duration, String message, boolean includeSystemThreads) {
        Thread main = Looper.getMainLooper().getThread();
        ANRError error = new ANRError("Application Not Responding for at least " + duration + " ms. " + message,
                duration, true, main.getStackTrace());
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == main || (e.getValue().length == 0 && !includeSystemThreads)) {
                continue;
            }
            Error thread = new Error(e.getKey().getName() + " (state = " + e.getKey().getState() + ")");
            thread.setStackTrace(e.getValue());
            error.addSuppressed(thread);
        }
        return error;
    }

    /** Only the given main-thread stack sample. */
    public static ANRError NewMainOnly(long duration, StackTraceElement[] mainStack, boolean isRealStall) {
        return new ANRError("Application Not Responding for at least " + duration + " ms.", duration, isRealStall, mainStack);
    }
}
