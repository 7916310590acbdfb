package com.velravik.sdk.iotdevice.func.smartlock.entity;

import java.util.List;

/**
 * Product configuration of a smart lock.
 */
public class SmartLockConfig {
    public List<Integer> hw_feature;
}
