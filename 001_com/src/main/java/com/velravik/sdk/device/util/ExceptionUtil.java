/*
 * Builds a null-pointer exception without throwing it, and its message names the owner class and
 * the method; a null method name shows as the text "null".
 */
package com.velravik.sdk.device.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExceptionUtil {

    public static DeviceSdkNullPointerException getNullException(@NonNull Class ownerClass, @Nullable String methodName) {
        return new DeviceSdkNullPointerException("null pointer in " + ownerClass.getName() + " in calling method " + methodName);
    }
}
