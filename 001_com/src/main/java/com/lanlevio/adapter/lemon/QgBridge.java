/*
 * Static wrappers over the shared PushService. initWithListener sets PushPlatformService as the
 * instance and installs it with the key and callback. shutdown calls init and attach calls
 * register on the current instance.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public class QgBridge {
	public static void initWithListener(Context context, String key, PushService.InstallCallback InstallCall) {
		PushService.setInstance(PushPlatformService.getInstance());
		PushService.getInstance().installPlatform(context, key, InstallCall);
	}

	public static void shutdown () {
		PushService.getInstance().init();
	}

	public static void attach (Context context) {
		PushService.getInstance().register(context);
	}
}
