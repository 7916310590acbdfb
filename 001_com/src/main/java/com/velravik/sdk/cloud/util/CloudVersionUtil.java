/*
 * Version check that returns false for any input and ignores its argument.
 */
package com.velravik.sdk.cloud.util;

public class CloudVersionUtil {
    public static boolean isNewCloudVersion(String cloudVersion) {
        return false;
    }
}
