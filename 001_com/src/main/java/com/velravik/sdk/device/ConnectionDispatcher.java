/*
 * Routes native connection-status changes to at most one callback per device id. The constructor
 * hooks a single native callback into DeviceManager that calls dispatch. Register, unregister and
 * dispatch's lookup share the instance lock.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.EventReporter2;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;

import java.util.Map;

public class ConnectionDispatcher {

	/**
	 * One callback per device id; registering again with the same id replaces the earlier one.
	 */
	Map<String/*did*/, OnConnectionStatusCallback> cache = new ArrayMap<>();

	public ConnectionDispatcher(DeviceManager manager) {
		manager.native_registerConnCallback(new OnConnectionStatusCallback() {
			@Override
			public int onChanged(String did, String conn_tye, int conn_status) {
				return ConnectionDispatcher.this.dispatch(did, conn_tye, conn_status);
			}

		});
	}

	public int dispatch(String did, String connType, int status) {
		EventReporter2.reportEucConnChange(did, status);// 此处上报状态
		// DOWN_LOAD changes are still reported above but reach no registered callback.
		if ("DOWN_LOAD".equals(connType)) {
			Log.i("disconnect", "dispatch() down and return");
			return -1;// DOWN_LOAD 时不往外抛
		}
		OnConnectionStatusCallback cb;
		// Only the lookup is locked; the callback runs outside the lock, and an unknown id gives
		// -1.
		synchronized (this) {
			cb = cache != null ? cache.get(did) : null;
		}
		if (cb != null) {
			return cb.onChanged(did, connType, status);
		}
		return -1;
	}

	public synchronized void unregister(String did) {
		cache.remove(did);
	}

	public synchronized void unregister(String did, OnConnectionStatusCallback cb) {
		if (cb == null) {
			cache.remove(did);
			return;
		}
		// Removes only if cb is still the registered one, so an old owner cannot drop a newer
		// registration.
		if (cb.equals(cache.get(did))) {
			cache.remove(did);
		}
	}

	public synchronized void register(String did, OnConnectionStatusCallback cb) {
		cache.put(did, cb);
	}

	public synchronized void unregisterAll() {
		cache.clear();
	}
}
