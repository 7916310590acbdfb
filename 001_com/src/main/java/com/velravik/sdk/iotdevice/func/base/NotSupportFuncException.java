/*
 * Checked throwable that carries one fixed message saying the device does not support a function.
 */
package com.velravik.sdk.iotdevice.func.base;

public class NotSupportFuncException extends Throwable {

    public NotSupportFuncException() {
        super("Device not support function");
    }
}
