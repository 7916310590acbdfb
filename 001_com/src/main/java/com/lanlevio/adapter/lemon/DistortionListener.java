/*
 * Declares a blocking and an async way to apply distortion for a device, channel and day span.
 */
package com.lanlevio.adapter.lemon;

public interface DistortionListener {
    void applyDistortion(String did, int channel, int year, int month, int day, int days);

    void applyDistortionAsync(String did, int channel, int year, int month, int day, int days);
}
