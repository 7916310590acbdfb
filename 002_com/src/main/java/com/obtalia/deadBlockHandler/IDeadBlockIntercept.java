package com.obtalia.deadBlockHandler;

/**
 * A function to intercept dead block
 */
public interface IDeadBlockIntercept {
    /**
     * Takes no arguments, so an implementation must be given whatever it needs before this call.
     */
    void intercept();
}
