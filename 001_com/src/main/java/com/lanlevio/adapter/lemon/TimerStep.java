package com.lanlevio.adapter.lemon;

/**
 * One step of an EventLogger timer: its name, and whether it ends the timer.
 */
public class TimerStep {
    private final String name;
    public final boolean over;

    public TimerStep(String name, boolean over) {
        this.name = name;
        this.over = over;
    }

    public String getName() {
        return name;
    }
}
