/*
 * Callback that receives one untyped result, which the receiver must cast itself.
 */
package com.lanlevio.adapter.lemon;

public interface ResultListener2 {
    void onResult(Object result);
}
