/*
 * Static hooks for start, stop, status, progress, code and label events; each has an empty body.
 */
package com.lanlevio.adapter.lemon;

public class Placeholders {
    public static void onStart() {}

    public static void onStop() {}

    public static void onStatus(int value) {}

    public static void onProgress(int value) {}

    public static void onCode(int value) {}

    public static void onLabel(String label) {}

}
