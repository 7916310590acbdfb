/*
 * Sets up ANR capture through a VerbAnrHandler built from a ConfigHolder. init2 binds a handler to
 * the manager, settles and creates the dump directory, starts a one-time background collector of
 * system info, and then runs initDumpStack and initVerb in that order. A nonzero status from
 * either step is logged and thrown as an IllegalStateException, and initVerb is not tried if the
 * first step fails.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import com.aegis.verbanr.VerbAnrHandler;

import java.io.File;
import java.io.IOException;

public final class VerbAnrManager {

    public volatile boolean initialized = false;
    public volatile boolean running = false;

    public static final Object lock = new Object();
    public static volatile VerbAnrManager instance;

    public VerbAnrHandler handler;

    public static void init2(VerbAnrManager manager, ConfigHolder config) throws IOException {
        // The handler is created only on the first call for this manager and is also published
        // through VerbAnrHandler.c; later calls reuse it with the new config.
        if (manager.handler == null) {
            manager.handler = new VerbAnrHandler();
            VerbAnrHandler.c = manager.handler;
        }
        VerbAnrHandler handler = manager.handler;
        // The config is stored before the directory is checked, so if the check throws, the
        // handler keeps the new config with its previous directory.
        handler.a = config;
        Context context = config.context;
        String name = config.name;
        File dir = null;
        // A non-empty name is used as the directory path, and naming an existing file throws.
        // Otherwise, when a context is present, a "tktp_anr" folder in the cache directory is
        // used.
        if (!TextUtils.isEmpty(name)) {
            dir = new File(name);
            if (dir.isFile()) {
                throw new IllegalArgumentException(dir.getCanonicalPath() + " is a file, need a dir.");
            }
        }
        if (dir == null && context != null) {
            dir = new File(context.getCacheDir(), "tktp_anr");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        handler.b = dir;

        // start collecting system info once, on a background thread
        Context configContext = config.context;
        // Only the first init2 in the process starts the collector. If starting the thread throws,
        // the flag stays set, the error is logged and staticHeader is set to empty.
        if (AnrSysInfoHelper.started.compareAndSet(false, true)) {
            Context applicationContext;
            if (configContext != null) {
                try {
                    applicationContext = configContext.getApplicationContext();
                } catch (Throwable e) {
                    applicationContext = null;
                }
            } else {
                applicationContext = null;
            }
            Context infoContext = applicationContext != null ? applicationContext : configContext;
            Thread thread = new Thread(new SysInfoCollector(infoContext), "VerbAnr-SysInfo");
            try {
                // A daemon thread at priority 1, the lowest priority, so the collector does not
                // keep the JVM alive.
                thread.setDaemon(true);
                thread.setPriority(1);
                thread.start();
            } catch (Throwable e) {
                AnrSysInfoHelper.logError("initStaticHeader() >>> start thread failed", e);
                AnrSysInfoHelper.staticHeader = "";
            }
        }

        int status = VerbAnrHandler.initDumpStack(handler.b.getCanonicalPath(),
                "");
        if (status != 0) {
            VerboseLog.logError("VerbAnrHandler", "init() >>> Init dump stack fail: %d",
                    (Throwable) null, status);
            throw new IllegalStateException("Init dump stack fail: " + status);
        } else {
            VerboseLog.logDebug("VerbAnrHandler", "init() >>> start verb anr...");
            status = VerbAnrHandler.initVerb();
            if (status != 0) {
                VerboseLog.logError("VerbAnrHandler", "init() >>> verb anr fail: %s",
                        (Throwable) null, status);
                throw new IllegalStateException("Init verb fail: " + status);
            } else {
                VerboseLog.logInfo("init() >>> verb anr monitoring started. stackCollection=%s",
                        new Object[]{config.enabled ? "ON" : "OFF"});
            }
        }
    }
}
