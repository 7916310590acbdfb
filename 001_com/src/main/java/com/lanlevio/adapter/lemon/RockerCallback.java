package com.lanlevio.adapter.lemon;

/**
 * The lens control PlayFunctionView hands to the {@link ShakeListener} of each channel's rocker.
 */
public interface RockerCallback extends PlayerFragment {
}
