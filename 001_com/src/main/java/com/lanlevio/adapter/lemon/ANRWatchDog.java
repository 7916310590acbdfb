/*
 * Runs a background thread that detects a stalled main thread. In each round, if elapsedMs is 0,
 * it posts tickRunnable to the main looper. It then adds the round length to elapsedMs and sleeps.
 * If the main thread ran the tick, elapsedMs is back at 0. Otherwise, unless a crash is being
 * handled or this stall was already reported, the interceptor may extend the wait. If it does not,
 * an ANRError is built, either with the message or from a main-thread stack sample, and passed to
 * anrListener. The counters shared with the main thread are volatile fields.
 */
package com.lanlevio.adapter.lemon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.garviza.foundation.anr.ANRError;
import com.garviza.foundation.logger.Log;
import com.velravik.libanalytics.crash.XCrashHandlerUtils;

import java.util.List;

public class ANRWatchDog extends Thread {
    public static final String TAG = "ANRWatchDog";
    public static final boolean DEBUG = false;
    public static final int DEFAULT_TIMEOUT_MS = 10000;
    /**
     * Rethrows the error on the watchdog thread, so with this default the first report ends run()
     * with that exception and the termination log is skipped.
     */
    public static final AnrListener DEFAULT_ANR_LISTENER = new AnrListener() {
        @Override
        public void onAppNotResponding(ANRError error) {
            throw error;
        }
    };
    /**
     * Returning 0 means no extra wait, so a stall is reported as soon as one whole unanswered
     * round has passed.
     */
    public static final Interceptor2 NO_OP_INTERCEPTOR = new Interceptor2() {
        @Override
        public long intercept(long elapsedTimeMs) {
            return 0;
        }
    };

    /**
     * run() returns right after this is called, so an interrupt during the sleep ends the thread
     * without the termination log.
     */
    public static final InterruptionListener LOG_INTERRUPT_LISTENER = new InterruptionListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            Log.w(TAG, "Interrupted: " + exception.getMessage());
        }
    };

    /**
     * Used both as the length of each heartbeat round and as the first stall threshold.
     */
    public final int timeoutMs;
    public final Context context;

    public AnrListener anrListener = DEFAULT_ANR_LISTENER;
    public Interceptor2 interceptor = NO_OP_INTERCEPTOR;
    public InterruptionListener interruptionListener = LOG_INTERRUPT_LISTENER;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** ANR 上报附带的消息；为 null 时改为采样主线程堆栈上报（{@link ANRError#NewMainOnly}）。 */
    public String anrMessage = "";

    /** 传给 {@link ANRError#New} 的第三个参数。见 setIncludeSystemThreads。 */
    public boolean includeSystemThreads = false;

    // ---- 阈值与取样 ----
    public static final long POLL_INTERVAL_MS = 200;   // 采样间隔
    /**
     * 15 samples at 200 ms apart span about 3000 ms, the same as STALL_WINDOW_MS, so either limit
     * ends sampling at about the same point.
     */
    public static final int MAX_SAMPLES = 15;          // 最多采样次数
    public static final long STALL_WINDOW_MS = 3000;   // 采样堆栈的总时长上限

    // ---- 看门狗状态 ----
    public volatile long elapsedMs = 0;      // ticker 累计"自上次心跳"的毫秒数；0 → 主线程刚报到
    /**
     * Set after a report so that one stall yields one report; only tickRunnable clears it, once
     * the main thread runs again.
     */
    public volatile boolean anrReported = false;
    public volatile long lastPostedTime = 0; // 上次向主线程 post 心跳的时间
    /**
     * Runs on the main thread. Resetting elapsedMs to 0 both proves the main thread is alive and
     * tells run() to post a fresh tick in its next round.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override public void run() {
            elapsedMs = 0;
            anrReported = false;
        }
    };

    public ANRWatchDog(Context context) {
        this(context, DEFAULT_TIMEOUT_MS);
    }

    /**
     * The value is not checked; a negative value makes Thread.sleep throw IllegalArgumentException
     * in the first round.
     */
    public ANRWatchDog(Context context, int timeoutMs) {
        this.context = context;
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() { return timeoutMs; }

    // ---- setter，返回自身便于链式调用 ----
    public ANRWatchDog setInterceptor(Interceptor2 interceptor) {
        // A null argument restores the default, so the field is never null; run() calls it without
        // any check.
        this.interceptor = interceptor == null ? NO_OP_INTERCEPTOR : interceptor;
        return this;
    }

    public ANRWatchDog setAnrListener(AnrListener listener) {
        this.anrListener = listener == null ? DEFAULT_ANR_LISTENER : listener;
        return this;
    }

    public ANRWatchDog setInterruptionListener(InterruptionListener listener) {
        this.interruptionListener = listener == null ? LOG_INTERRUPT_LISTENER : listener;
        return this;
    }

    /**
     * 设置消息模式下传给 {@link ANRError#New} 的 includeSystemThreads 参数，默认 false。
     */
    public ANRWatchDog setIncludeSystemThreads(boolean include) {
        this.includeSystemThreads = include;
        return this;
    }

    /**
     * 将 {@link #anrMessage} 置为空串；上报仍走 {@link ANRError#New}。
     */
    public ANRWatchDog clearAnrMessage() {
        this.anrMessage = "";
        return this;
    }

    /**
     * 设置 ANR 上报附带的消息，上报走 {@link ANRError#New}。
     * <p>
     * 传入 null 时等效于 {@link #clearAnrMessage()}。
     */
    public ANRWatchDog setAnrMessage(String message) {
        this.anrMessage = (message == null) ? "" : message;
        return this;
    }

    /**
     * 让 ANR 上报改走"仅主线程快照"（{@link ANRError#NewMainOnly}）：
     * 不带消息，而是采样主线程堆栈。
     */
    public ANRWatchDog useMainOnlyReport() {
        // A null anrMessage is what sends run() to the collectStallStackTrace and NewMainOnly
        // path.
        this.anrMessage = null;
        return this;
    }

    @Override
    public void run() {
        setName("|ANR-WatchDog|");

        // Starts at timeoutMs. It is then replaced by any positive interceptor result and stays at
        // that value for later heartbeat rounds until a report resets it.
        long interval = timeoutMs;
        while (!isInterrupted()) {
            boolean needPost = elapsedMs == 0;      // 0 → 心跳周期刚开始：要把这一轮的 tick post 给主线程
            // elapsedMs counts planned sleep time, not measured time. For example, with timeoutMs
            // 10000 and a blocked main thread, one round leaves 10000 and the report carries
            // 10000.
            elapsedMs += interval;

            if (needPost) {
                lastPostedTime = SystemClock.uptimeMillis();
                mainHandler.post(tickRunnable);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // The interrupt is handed to the listener instead of being rethrown, and the
                // thread stops.
                interruptionListener.onInterrupted(e);
                return;
            }

            // 主线程正在处理崩溃、心跳已回来或本轮已上报过时，不判定 ANR
            if (XCrashHandlerUtils.getInstance().isMainThreadCrashHandling() || elapsedMs == 0 || anrReported) {
                continue;
            }

            // A positive result is an extra wait in ms. Suppose intercept(10000) returns 2000: the
            // next round adds 2000 (giving 12000) without reposting, sleeps 2000 and asks again
            // with 12000.
            interval = interceptor.intercept(elapsedMs);
            if (interval > 0) {
                continue;
            }

            ANRError anrError;
            // A non-null message, including the default empty string, selects message mode.
            if (anrMessage != null) {
                anrError = ANRError.New(elapsedMs, anrMessage, includeSystemThreads);
            } else {
                StackSample sample = collectStallStackTrace(elapsedMs);
                // The flag is true only when the chosen sample held at least one frame outside the
                // system prefixes.
                anrError = ANRError.NewMainOnly(elapsedMs, sample.stackTrace, sample.score > 0);
            }

            // With the default listener this throws and ends the thread; a listener that returns
            // lets the loop continue.
            anrListener.onAppNotResponding(anrError);
            interval = timeoutMs;
            // Until the tick runs, later rounds skip the check because of this flag, and no new
            // tick is posted because elapsedMs stays non-zero.
            anrReported = true;
        }
        // Reached when the loop head sees the interrupt flag, for example after
        // collectStallStackTrace restored it during a report.
        Log.save(TAG, "terminating ANR watchdog thread");
    }

    /**
     * 主线程卡住期间多次采样主线程堆栈，取应用帧最多的一次；
     * 一次都没采到时退回当前主线程堆栈。
     */
    public final StackSample collectStallStackTrace(long elapsedTimeMs) {
        Thread mainThread = Looper.getMainLooper().getThread();
        int samples = 0;
        StackSample best = null;
        // Starting at -1 lets the first sample become best even when it has 0 app frames.
        int bestScore = -1;
        // 在 STALL_WINDOW_MS 内、最多 MAX_SAMPLES 次，且主线程仍未报到时持续采样
        long windowEnd = SystemClock.uptimeMillis() + STALL_WINDOW_MS;
        // Sampling stops early once the tick resets elapsedMs, meaning the main thread has
        // recovered.
        while (elapsedMs != 0 && !isInterrupted()
                && samples < MAX_SAMPLES && SystemClock.uptimeMillis() < windowEnd) {
            try {
                StackTraceElement[] stack = mainThread.getStackTrace();
                int score = countAppFrames(stack);
                // The strict comparison keeps the earliest sample among samples with equal scores.
                if (score > bestScore) { best = new StackSample(stack, score); bestScore = score; }
                // 已抓到 app 帧→直接用（无需再采）；否则隔一会儿再采
                if (bestScore > 0) break;
                samples++;
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                // Restores the flag so that run() still makes this report and then exits at its
                // loop check.
                Thread.currentThread().interrupt();
                break;
            }
        }
        Log.d(TAG, "collectStallStackTrace samples=" + samples + ", bestScore=" + bestScore + ", stallDurationMs=" + elapsedTimeMs);
        // With no sample taken, for example because the tick already arrived, a fresh main-thread
        // stack is taken instead.
        StackTraceElement[] selected = best != null ? best.stackTrace : mainThread.getStackTrace();
        // Clamps -1 to 0 so callers never see a negative score.
        return new StackSample(selected, Math.max(bestScore, 0));
    }

    /**
     * App 进程是否在前台。主流程中未调用。
     */
    public final boolean isAppInForeground() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String appPackageName = this.context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        // Only a process named exactly like the package and at IMPORTANCE_FOREGROUND counts; lower
        // importance levels return false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(appPackageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备是否处于空闲（Doze）模式；API 24 以下返回 false。主流程中未调用。
     */
    public final boolean isDeviceIdle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean appIdle = powerManager.isDeviceIdleMode();
        Log.d("ANRWatchDog", "isAppIdle: " + appIdle);
        return appIdle;
    }

    /** 统计堆栈里非系统类（应用代码）的帧数。 */
    public static int countAppFrames(StackTraceElement[] stack) {
        if (stack == null) return 0;
        int score = 0;
        for (StackTraceElement element : stack) {
            if (element == null || element.getClassName() == null) continue;
            String cls = element.getClassName();
            // Any class outside these prefixes counts. For example, an androidx.core frame scores
            // 1 because "androidx." does not start with "android.".
            if (cls.startsWith("android.")) continue;
            if (cls.startsWith("java.")) continue;
            if (cls.startsWith("javax.")) continue;
            if (cls.startsWith("dalvik.")) continue;
            if (cls.startsWith("com.android.")) continue;
            if (cls.startsWith("sun.")) continue;
            if (cls.startsWith("libcore.")) continue;
            score++;
        }
        return score;
    }

    /** 一次堆栈采样及其应用帧数。 */
    public static class StackSample {
        public final StackTraceElement[] stackTrace;
        /**
         * The count from countAppFrames; it is never negative when built by
         * collectStallStackTrace.
         */
        public final int score;
        public StackSample(StackTraceElement[] stackTrace, int score) {
            this.stackTrace = stackTrace;
            this.score = score;
        }
    }

    // ---- 回调接口 ----
    public interface Interceptor2 {
        /**
         * Returns extra milliseconds to wait before reporting; 0 or a negative value reports
         * immediately.
         */
        long intercept(long elapsedTimeMs);
    }

    public interface AnrListener {
        /**
         * Called on the watchdog thread, not on the main thread.
         */
        void onAppNotResponding(ANRError error);
    }

    public interface InterruptionListener {
        void onInterrupted(InterruptedException exception);
    }
}
