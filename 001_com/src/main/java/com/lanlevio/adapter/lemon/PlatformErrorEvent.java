package com.lanlevio.adapter.lemon;

/**
 * An EventBus event, or a small state holder, identified by its int type code.
 */
public class PlatformErrorEvent {

    public int type;

    public PlatformErrorEvent(int type) {
        this.type = type;
    }
}
