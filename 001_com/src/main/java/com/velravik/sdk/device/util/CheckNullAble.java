package com.velravik.sdk.device.util;

/**
 * A command argument that can tell whether a required part is still missing.
 */
public interface CheckNullAble {
    /**
     * @return true when a required value is missing and the object must not be sent
     */
    boolean checkNull();
}
