/* Stand-in for the QuMeng ad SDK (not served): loads no ad, reports no fill. */
package com.qumeng.advlib.common;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** SDK-wide state: versions, the trace switch, a worker thread and event reports (only logged here). */
public class e {
    public static String d;
    public static String e_3;
    private static volatile boolean traceEnabled;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void c() {
        traceEnabled = true;
    }

    public static boolean b() {
        return traceEnabled;
    }

    public static void a(Runnable task) {
        WORKER.execute(task);
    }

    public static void b(Context context, String event, Map<String, String> props) {
        Log.d("QMSDK", event + " " + props);
    }
}
