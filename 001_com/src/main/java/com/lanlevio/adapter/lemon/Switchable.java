/*
 * Declares an active-state check and a setter for an error-callback listener.
 */
package com.lanlevio.adapter.lemon;

public interface Switchable {
    boolean isActive();

    void setListener( ErrorCallback2 listener );
}
