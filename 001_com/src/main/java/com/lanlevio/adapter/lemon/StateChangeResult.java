package com.lanlevio.adapter.lemon;

/**
 * A result that carries the state code reported by a bind or connection step.
 */
public class StateChangeResult {

    public int state;

    public StateChangeResult(int state) {
        this.state = state;
    }
}
