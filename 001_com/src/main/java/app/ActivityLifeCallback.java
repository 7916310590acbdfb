/*
 * Detects when the app moves between foreground and background by counting activities that have
 * started but not yet stopped, and keeps the most recently created activity for static lookup. The
 * first start and the final stop notify the ad network manager. The final stop also flushes the
 * log and closes the command connection of each cached device the feature helper reports as
 * suspended, logging each result.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
	private static final String TAG = "ActivityLifeCallback";

	/**
	 * 记录可见Activity的数目
	 * <p>
	 * 在Resumed之前Started是必然调用的，利用这个规则可以区分出Activity在前台和后台
	 */
	private int mForegroundActivityNum = 0;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Each creation overwrites this, so it holds the latest created activity, not necessarily
		// the visible one.
		mTopAcitivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		mForegroundActivityNum++;
		// The first started Activity brings the app to the foreground: a hot-start splash may show.
		if (mForegroundActivityNum == 1) {
			AdNetworkManager.INSTANCE.updateForegroundState(true, activity.getComponentName().getClassName());
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		HQApplication.get().hostActivityInBackground();
	}

	@Override
	public void onActivityResumed(Activity activity) {


		HQApplication.get().hostActivityInForeground();

	}

	@Override
	public void onActivityStopped(Activity activity) {
		-- mForegroundActivityNum;

		// Switching activities starts the new one before stopping the old, so the count goes 1, 2,
		// 1 and only reaches zero when no activity is visible.
		if (mForegroundActivityNum == 0) {
			AdNetworkManager.INSTANCE.updateForegroundState(false, activity.getComponentName().getClassName());
			Log.flush();

			List<Device> allDevices = DeviceCache.getInstance().getAllDevices();
			if (allDevices == null || allDevices.size() == 0) {
				return;
			}

			Observable.fromIterable(allDevices)
					.flatMap(device -> {
						if (DeviceFeatureHelper.isSuspend(device)) {
							return Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo());
						} else {
							// Devices that are not suspended map to a placeholder response with
							// code -1, so each device emits one item and no connection closes.
							BaseCmdResponse baseCmdResponse = new BaseCmdResponse();
							baseCmdResponse.code = -1;
							return Observable.just(baseCmdResponse);
						}
					})
					.subscribe(
							// onNext
							baseCmdResponse -> {
								Log.w(TAG, "accept baseCmdResponse " + baseCmdResponse);
							},
							// onError
							throwable -> {
								Log.w(TAG, "accept throwable " + throwable);
							}
					);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// The value is cleared only when this is the recorded activity, so a newer one is never
		// dropped.
		if (activity == mTopAcitivity) {
			mTopAcitivity = null;
		}
	}

	private static Activity mTopAcitivity = null;

	public static Activity getTopActivity() {
		return mTopAcitivity;
	}
}
