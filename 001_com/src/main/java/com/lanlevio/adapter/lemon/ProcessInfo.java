/*
 * Holds static process state: a file path built from decoded pieces around this process's id, the
 * uptime at class load, and a sample counter.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import java.io.File;

public abstract class ProcessInfo {

    public static final File processFile = new File(StringUtil.decode("L3Byb2Mv")
            + android.os.Process.myPid() + StringUtil.decode("L3N0YXQ="));

    public static long startUptime = SystemClock.uptimeMillis();

    public static long sampleCount = 0;
}
