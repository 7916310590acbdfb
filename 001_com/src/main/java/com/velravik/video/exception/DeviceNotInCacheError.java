/*
 * Checked exception for a device missing from a cache. The no-argument form uses a fixed default
 * message, and the others mirror Exception's constructors.
 */
package com.velravik.video.exception;

public class DeviceNotInCacheError extends Exception{
    public DeviceNotInCacheError(){
        super("device not in cache");
    }

    public DeviceNotInCacheError(String message) {
        super(message);
    }

    public DeviceNotInCacheError(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceNotInCacheError(Throwable cause) {
        super(cause);
    }
}
