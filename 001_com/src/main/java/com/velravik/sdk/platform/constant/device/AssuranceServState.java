package com.velravik.sdk.platform.constant.device;

/**
 * Result of looking up a device's cloud assurance service.
 */
public enum AssuranceServState {
    GET_SUCCESS,
    GET_FAILURE,
    HAS_SERVICE
}
