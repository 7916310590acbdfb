/*
 * Five states for linking to a device: in progress, failed, succeeded, or bound by someone else.
 */
package com.garviza.app.ui.adddevice.config;

public enum LinkToDevViewState {
    PROGRESS,
    FAILED,
    SUCCESS,
    BIND_BY_OTHERS,
    BIND_DOORBELL_BY_OTHERS
}
