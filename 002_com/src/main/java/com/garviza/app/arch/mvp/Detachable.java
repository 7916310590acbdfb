package com.garviza.app.arch.mvp;

/**
 * {@link Detachable} implementation can release(detach) the associated resources before dying
 *
 *
 */
public interface Detachable {
    /**
     * Release(detach) the associated resources before dying.
     */
    void detach();
}
