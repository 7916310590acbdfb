package com.velravik.sdk.device.bean;

/**
 * One time window in which the flood light is on.
 */
public class FloodLightPlan {
    int status;
    String start_time;
    String end_time;
    int[] week;
}
