package com.velravik.sdk.device.util;

/**
 * Asked to sign in again when a device command fails for lack of authorisation.
 */
public interface AuthDevFailureInterceptor {
    /**
     * @return true when re-authentication succeeded and the command may be tried once more
     */
    boolean reAuth(int errorCode);
}
