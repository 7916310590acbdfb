/*
 * Fans accelerometer and gyroscope events out to ad views that registered for them. Views are held
 * by weak reference in a shared list. sensorManager doubles as the flag for whether this listener
 * is registered: registerView sets it up when a view arrives and the flag is unset, and
 * unregisterView, or an event that finds the list empty, tears it down. An event reaches a view
 * only if the view is still alive, has shake enabled, is open and passes the visibility check.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sollalin.mob.view.BaseAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdSensorDispatcher implements SensorEventListener {
    public static AdSensorDispatcher instance;
    /**
     * The application context is stored, not the caller's context, so the dispatcher never keeps
     * an activity alive.
     */
    public final Context appContext;
    public final ArrayList<WeakReference<BaseAdView>> views = new ArrayList<>();
    public SensorManager sensorManager;

    public AdSensorDispatcher(Context context) {
        appContext = context.getApplicationContext();
    }


    public final void registerView(BaseAdView view) {
        // Cleared references are pruned first, so the duplicate check and the empty test below see
        // only live views.
        Iterator<WeakReference<BaseAdView>> it = views.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        boolean exists = false;
        for (WeakReference<BaseAdView> ref : views) {
            BaseAdView existing = ref.get();
            // The comparison is by identity, so registering the same view twice still leaves one
            // entry.
            if (existing != null && existing == view) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            views.add(new WeakReference<>(view));
        }
        // If the sensor service returns null, sensorManager stays null, so the next registerView
        // call tries again.
        if (sensorManager == null && !views.isEmpty()) {
            SensorManager sm = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            sensorManager = sm;
            if (sm != null) {
                Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                // Each sensor is registered on its own, so a device that lacks one of them still
                // gets the other.
                if (accelerometer != null) {
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                }
                if (gyroscope != null) {
                    sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    public final void unregisterView(BaseAdView view) {
        Iterator<WeakReference<BaseAdView>> it = views.iterator();
        while (it.hasNext()) {
            BaseAdView existing = it.next().get();
            // Dead entries are dropped here as well, so the list can become empty even when the
            // given view was never registered.
            if (existing == null || existing == view) {
                it.remove();
            }
        }
        if (views.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }


    @Override
    public final void onSensorChanged(SensorEvent event) {
        Iterator<WeakReference<BaseAdView>> it = views.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        if (views.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
            return;
        }
        // Views are called on a copy, so a view that unregisters itself inside its onSensorChanged
        // does not change the list being iterated.
        List<WeakReference<BaseAdView>> snapshot = new ArrayList<>(views);
        for (WeakReference<BaseAdView> ref : snapshot) {
            BaseAdView view = ref.get();
            if (view == null) continue;
            if (!view.isShakeEnabled()) continue;
            if (!view.isOpen) continue;
            if (!ViewVisibilityChecker.isViewVisible(view)) continue;
            view.onSensorChanged(event);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
