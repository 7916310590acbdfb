package com.velravik.video.temperature.model;

/**
 * Temperature unit shown on the thermostat screens: Celsius or Fahrenheit.
 */
public enum Unit {
    C,
    F
}
