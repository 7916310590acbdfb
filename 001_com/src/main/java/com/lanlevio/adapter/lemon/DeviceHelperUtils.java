/*
 * Static helpers taking an instance of e; notifyEmpty calls its method a once, with null second
 * argument.
 */
package com.lanlevio.adapter.lemon;

public final class DeviceHelperUtils {

	@Deprecated
	public static void notifyEmpty(com.czhj.devicehelper.cnoaid.e deviceHelper) {
		deviceHelper.a("", null);
	}

	public static void reportError(com.czhj.devicehelper.cnoaid.e deviceHelper, String errorInfo, Exception exception) {
	}
}
