/*
 * Holds action name strings for token expiry, forced logout, network loss and network recovery,
 * shared as compile-time constants.
 */
package com.velravik.sdk.forcelogout;

public class Constant {
    public static final String ACTION_TOKEN_EXPIRED = "com.velravik.video.token.expired";
    public static final String ACTION_FORCE_LOGOUT = "com.velravik.video.force_logout";
    public static final String ACTION_NETWORK_DISCONNECTED = "com.velravik.video.network_disconnected";
    public static final String ACTION_NETWORK_RECOVER = "com.velravik.video.network_recover";
}
