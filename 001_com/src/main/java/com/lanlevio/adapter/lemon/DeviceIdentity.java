/*
 * Abstract item exposing a value text, a name, a category and an integer code.
 */
package com.lanlevio.adapter.lemon;

public abstract class DeviceIdentity {

    public abstract String getValueText();

    public abstract String getName();

    public abstract String getCategory();

    public abstract int getCode();

}
