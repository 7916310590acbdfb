/*
 * Announces a new firmware version with a local broadcast to this app, carrying the device ID as
 * "device_id" and using the SDK's stored Context.
 */
package com.velravik.firmupgrade.notify;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class NewVersionNotificatier {
	public static void broadcastNewVersion(String deviceId) {
	    Intent intent = new Intent("com.velravik.firmupgrade.HAS_NEW_VERSION");
	    intent.putExtra("device_id", deviceId);
	    LocalBroadcastManager
	    .getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
	}
}
