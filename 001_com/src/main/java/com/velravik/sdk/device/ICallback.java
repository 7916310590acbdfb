/*
 * Registry contract keyed by device id for callbacks of one type: count, add, remove one or all,
 * clear everything and test membership.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnBaseDataCallback;

public interface ICallback<T extends OnBaseDataCallback> {

  int getCallbacksCount(String devId);

  void register(String devId, T callback);

  void unregister(String devId, T callback);

  void unregisterAll(String devId);

  void unregisterEveryThing();

  boolean containCallback(String devId, T callback);

}
