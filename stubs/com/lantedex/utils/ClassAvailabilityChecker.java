/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

public class ClassAvailabilityChecker {
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, ClassAvailabilityChecker.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
