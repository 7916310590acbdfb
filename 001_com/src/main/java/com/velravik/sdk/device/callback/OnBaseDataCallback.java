/*
 * Empty marker interface that ICallback uses as the upper bound for its callback type.
 */
package com.velravik.sdk.device.callback;

public interface OnBaseDataCallback {

}
