/*
 * Holds analytics settings as mutable static fields shared across the process: a track endpoint,
 * identity strings, an event list, size and timing limits, per-category tracking switches and a
 * sampling rate. No code here reads them, so any caller may change them at runtime, and readers
 * see whatever value was assigned last.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsConfig {

    public static String trackUrl = "https://sdk-logstore.cn-beijing.log.aliyuncs.com/logstores/sdk-client-logstore/track/";

    /**
     * debugMode and the identity strings below have no initializer, so they stay false and null
     * until something assigns them.
     */
    public static boolean debugMode;

    public static String appId;

    public static String appVersion;

    public static String deviceId;

    public static String userId;

    public static List pendingEvents = new ArrayList();

    public static int maxQueueSize = 1000;

    public static int flushIntervalMs = 1000;

    public static int retryDelayMs = 1000;

    public static boolean autoFlush = true;

    public static int maxRetries = 5;

    public static boolean trackLaunch = true;

    public static boolean trackPage = true;

    public static boolean trackClick = true;

    public static boolean trackCrash = true;

    public static boolean trackNetwork = true;

    public static boolean trackPlay = true;

    public static boolean trackError = true;

    public static boolean trackCustom = true;

    public static double sampleRate = 0.33d;

    public static double threshold = 0.0d;

    public static boolean uploadImmediately = false;

    public static boolean verboseLog = false;
}
