/*
 * ResultCallback fixed to String and Integer type arguments, adding no members.
 */
package com.lanlevio.adapter.lemon;

public interface DeviceStatusCallback extends ResultCallback<String,Integer>{
}
