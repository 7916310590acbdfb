/*
 * Single-method callback that hands one TouchEvent to onResult.
 */
package com.lanlevio.adapter.lemon;

public interface ResultCallback5 {
    void onResult(TouchEvent event);
}
