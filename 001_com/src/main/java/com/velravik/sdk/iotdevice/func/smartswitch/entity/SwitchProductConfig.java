package com.velravik.sdk.iotdevice.func.smartswitch.entity;

/**
 * Product configuration of a smart switch.
 */
public class SwitchProductConfig {
    public int switch_number;
}
