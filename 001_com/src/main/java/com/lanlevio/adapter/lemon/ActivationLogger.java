/*
 * Sends diagnostic messages to the java.util.logging logger named javax.activation at FINE level,
 * and also prints them to standard output when DEBUG is set. DEBUG is read once, when the class
 * loads.
 */
package com.lanlevio.adapter.lemon;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ActivationLogger {

    public static final Level LOG_LEVEL = Level.FINE;
    public static boolean DEBUG;
    public static Logger logger;

    static {
        try {
            // True only when the system property is set to "true", ignoring case; if reading it
            // throws, DEBUG stays false.
            DEBUG = Boolean.getBoolean("javax.activation.debug");
        } catch (Throwable t) {
        }
        logger = Logger.getLogger("javax.activation");
    }

    public static void log(String message) {
        if (DEBUG)
            System.out.println(message);
        logger.log(LOG_LEVEL, message);
    }

    public static void logWithException(String message, Throwable e) {
        if (DEBUG)
            System.out.println(message + "; Exception: " + e);
        logger.log(LOG_LEVEL, message, e);
    }

    /**
     * @return true if debug output or the logger is enabled.
     */
    public static boolean isLoggable() {
        return DEBUG || logger.isLoggable(LOG_LEVEL);
    }
}
