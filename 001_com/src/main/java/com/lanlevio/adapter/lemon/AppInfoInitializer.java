/*
 * Runnable that fills the shared AppInfoHolder fields: appName is set only while it is still null,
 * from the application label or else the package name, and systemInfo is replaced from
 * SystemInfoProvider on every run. All errors are swallowed.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfoInitializer
		implements Runnable {
	public final Context context;

	public AppInfoInitializer(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			final Context lContext = context;

			if (AppInfoHolder.appName == null) {
				// falls back to the package name when no application label is available
				String packageName = lContext.getPackageName();
				try {
					final PackageManager pm = lContext.getPackageManager();
					final ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
					final CharSequence applicationLabel = pm.getApplicationLabel(applicationInfo);
					if (applicationLabel != null && applicationLabel.length() > 0) {
						packageName = applicationLabel.toString();
					}

				} catch (Throwable lTh) {
					// ignore any error
				}
				AppInfoHolder.appName = packageName;
			}
		} catch (Throwable lTh) {
			// ignore any error
		}

		// Kept in its own try, so a failure in the name lookup never skips this refresh.
		try {
			AppInfoHolder.systemInfo = SystemInfoProvider.getSystemInfo(context);
		} catch (Throwable lTh) {
			// ignore any error
		}
	}

}
