/*
 * Receives sensor callbacks and, for events whose sensor reports type 4, reads values 0 to 2 as x,
 * y and z; accuracy changes do nothing.
 */
package com.lanlevio.adapter.lemon;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorReader implements  SensorEventListener {

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {//消息回调
        Sensor sensor = sensorEvent.sensor;
        if (sensor != null) {
            if (sensor.getType() == 4) {
                // Any exception while reading the values, such as an array shorter than three, is
                // caught and dropped.
                try {
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    float z = sensorEvent.values[2];
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
