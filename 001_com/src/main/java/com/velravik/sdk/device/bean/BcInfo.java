package com.velravik.sdk.device.bean;

/**
 * One broadcast setting the device reports.
 */
public class BcInfo {
    int bc_type;
    int status;
}
