/*
 * Holds one process-wide speed value and level, telling a single listener each time the level
 * changes.
 */
package com.lanlevio.adapter.lemon;

public class SpeedTracker {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile SpeedTracker instance;

    public int speed;
    public int level;

    public interface OnSpeedChangeListener {
        void onSpeedChanged(int p);
    }
    public OnSpeedChangeListener listener;

    public static SpeedTracker getInstance() {
        if (instance == null) {
            synchronized (SpeedTracker.class) {
                if (instance == null) {
                    instance = new SpeedTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Sets speed to -1 and level to 1, and tells the listener about level 1.
     */
    public void reset() {
        speed = -1;
        level = 1;
        if(listener != null) {
            listener.onSpeedChanged(1);
        }
    }

    public void setLevel(int level) {
        this.level = level;
        if(listener != null) {
            listener.onSpeedChanged(level);
        }
    }

    public int getSpeed() {
        return speed;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Unlike setLevel, this does not notify the listener.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.listener = listener;
    }
}
