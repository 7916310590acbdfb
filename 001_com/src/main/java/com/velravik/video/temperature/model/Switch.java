package com.velravik.video.temperature.model;

/**
 * Power state shown in the app; TemperatureTransform maps it to the SDK switch.
 */
public enum Switch {
    ON,
    OFF
}
