/*
 * Upgrades a video device from the phone. It queues a download of the newest firmware build and
 * then an upgrade task on a single-thread executor, so the upgrade task starts only after the
 * download task has finished. Unlike the other upgraders, it does not consult isNeedUpgrade; the
 * status-1 check is the only gate.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.DownloadRunnable;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.UpgradeRunnable;
import com.velravik.firmupgrade.util.FirmUtil;
import com.velravik.sdk.device.upgrade.OnProgressListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPhone2DevFirmwaveUpgrader extends FirmwaveUpgrader {
	
	private static final String TAG = "vp2dFirmwareUpgrade";
	/**
	 * With a single worker, tasks run strictly in the order they are submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Stays null unless setProgressCallback is called, as the type-3 route in FirmwaveUpgrader
	 * does.
	 */
	private OnProgressListener mProgressCallback;
	
	public void setProgressCallback(OnProgressListener progressCallback) {
		mProgressCallback = progressCallback;
	}

	@Override
	public boolean upgrade(Context context, String userName, String deviceId) {
		int devUpgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
		if (devUpgradeStatus!=1){
			Log.e("FirmwaveUpgrader","upgrade return devUpgradeStatus="+devUpgradeStatus);
			return false;
		}
		Log.d(TAG, "star upgrade ");
		List<DevFirmwaveInfo> devFirmwaveInfos
				= FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);
		if (null != devFirmwaveInfos && devFirmwaveInfos.size() > 0) {
			// Only the newest build of the first record is used.
			FirmwaveInfo firmwaveInfo
					= devFirmwaveInfos.get(0).getNewestFirmwaveInfo();
			if (null != firmwaveInfo) {
				// The local file name is built from version and MD5, so the same build maps to the
				// same name.
				DownloadRunnable downloadRunnable = new DownloadRunnable(context, deviceId, firmwaveInfo.getRomUrl(),
						firmwaveInfo.getRomMd5(), FirmUtil.generateFirmFileName(
								firmwaveInfo.getRomVersion(), firmwaveInfo.getRomMd5()));
				// After an earlier call has shut the executor down, it refuses new tasks, so a
				// fresh one is created.
				if (executor.isShutdown()) {
					executor = Executors.newSingleThreadExecutor();
				}
				executor.execute(downloadRunnable);
				
				UpgradeRunnable upgradeRunnable = new UpgradeRunnable(context, deviceId, firmwaveInfo.getRomVersion(),
						firmwaveInfo.getRomMd5(), firmwaveInfo.getRomUrl());
				if (null != mProgressCallback) {
					upgradeRunnable.setOnProgressCallback(mProgressCallback);
				}
				executor.execute(upgradeRunnable);
				// Shutdown lets both queued tasks finish but accepts no more work on this
				// executor.
				executor.shutdown();
				// Returns before either task has run, so true means queued, not completed.
				return true;
			}
		}
		return false;
	}
	
}
