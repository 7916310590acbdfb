/*
 * Fans extended data messages from native code out to per-device callback lists. The constructor
 * installs one native callback that forwards to dispatchExtendCb. The register, unregister and
 * query methods edit the device-id map under the instance lock.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendDispatcher implements ICallback<OnExtendDataCallback> {

	/**
	 * Volatile so that dispatchExtendCb's null check, made outside the lock, sees the map set by
	 * register.
	 */
	private volatile Map<String/*did*/, List<OnExtendDataCallback>> extendCbCache = new ArrayMap<>();

	public ExtendDispatcher(DeviceManager manager) {
		manager.native_registerExtendDataCallback(new OnExtendDataCallback() {
			@Override
			public void onRecieve(String did, MsgType type, byte[] data) {
				ExtendDispatcher.this.dispatchExtendCb(did, type, data);
			}
		});
	}

	/**
	 * Only the map lookup holds the lock; callbacks run outside it. Lists made in register are
	 * CopyOnWriteArrayList, so this loop iterates a snapshot even while register or unregister
	 * edits the list.
	 */
	private void dispatchExtendCb(String did, MsgType type, byte[] data) {
		if (extendCbCache == null) {
			return;
		}
		List<OnExtendDataCallback> list;
		synchronized (this) {
			list = extendCbCache.get(did);
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		for (OnExtendDataCallback cb : list) {
			cb.onRecieve(did, type, data);
		}
	}

	@Override
	public synchronized int getCallbacksCount(String did) {
		if (extendCbCache == null || extendCbCache.isEmpty()) {
			return 0;
		}
		List<OnExtendDataCallback> list = extendCbCache.get(did);
		return list == null ? 0 : list.size();
	}

	@Override
	public synchronized void unregisterAll(String did) {
		if (extendCbCache == null) {
			return;
		}
		// Clearing the removed list does not stop a dispatch already looping over it, since
		// CopyOnWriteArrayList iterates a snapshot.
		List<OnExtendDataCallback> list = extendCbCache.remove(did);
		if (list != null) {
			list.clear();
		}
	}

	@Override
	public synchronized void unregisterEveryThing() {
		// copy the keys, unregisterAll removes entries from the map
		for (String id : new ArrayList<>(extendCbCache.keySet())) {
			unregisterAll(id);
		}
	}

	@Override
	public synchronized boolean containCallback(String did, OnExtendDataCallback cb) {
		if (extendCbCache == null) {
			return false;
		}
		List<OnExtendDataCallback> list = extendCbCache.get(did);
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				OnExtendDataCallback tag = list.get(i);
				// Matches by reference, while register's contains uses equals, so an equal but
				// distinct callback returns false here yet is rejected by register.
				if (tag == cb) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public synchronized void register(String did, OnExtendDataCallback cb) {
		if (extendCbCache == null) {
			extendCbCache = new ConcurrentHashMap<>();
		}
		List<OnExtendDataCallback> list = extendCbCache.get(did);
		if (list == null) {
			list = new CopyOnWriteArrayList<>();
		}

		// A callback already in the list is ignored, so registering twice still delivers each
		// message once.
		if (list.contains(cb)) {
			Log.i("ExtendDispatcher", " list.contains(callback) return");
			return;
		}
		// A new list enters the map only after this check; putting an existing list again changes
		// nothing.
		extendCbCache.put(did, list);
		list.add(cb);
	}

	@Override
	public synchronized void unregister(String did, OnExtendDataCallback callback) {
		if (extendCbCache == null) {
			return;
		}
		List<OnExtendDataCallback> list = extendCbCache.get(did);
		if (list == null || list.isEmpty()) {
			return;
		}

		// Finds the first entry that is the same reference; an unknown callback leaves the list
		// untouched.
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == callback) {
				index = i;
				break;
			}
		}

		// An emptied list stays in the map, so getCallbacksCount returns 0 and dispatch returns
		// early.
		if (index != -1) list.remove(index);

	}
}
