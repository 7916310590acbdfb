package com.velravik.libanalytics.http;

/**
 * Settings of the analytics SDK.
 */
public class Constant {

    /**
     * Collect address for events: the pecker report address the app's own EventReporterImpl
     * (com.garviza.foundation.pecker.impl) posts to.
     */
    public static final String COLLECT_URL = "https://report.example/api/pecker/app/v1/agw";

    /**
     * Uploaded log files are AES-encrypted when a secret key is given.
     */
    public static boolean ENCRYPT_AES = true;

    /**
     * While on, tasks send nothing.
     */
    public static volatile boolean SWITCH_OFF = false;
}
