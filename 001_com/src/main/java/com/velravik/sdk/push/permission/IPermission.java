package com.velravik.sdk.push.permission;

/**
 * Whether push messages may be shown now.
 */
public interface IPermission {
    boolean isPushable();
}
