/*
 * Hands a downloaded firmware file to the device SDK's upgrade manager and records failures
 * through FirmUpgradeDao. run proceeds only when the device is in status 2 and a file record
 * exists for the url and md5. It then creates a LOCAL upgrade, registers this object as progress
 * and failure listener, and starts it. Progress goes to an optional callback, and once progress
 * reaches total a confirm is sent and the upgrade destroyed. A start error, onFailed, a confirm
 * error or a rejected confirm error number each set status 4.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.CountDownLatch;

public class UpgradeRunnable implements Runnable, OnProgressListener, OnUpgradeFailedListener {

    private static final String TAG = "UpgradeRunnable";
    private Context mContext;
    private CountDownLatch mUploadFileLatch;

    private String mDevId;
    private String mMd5;
    private String mUrl;
    private String mRomVersion;

    /**
     * This is optional. When it is null, onProgress simply skips forwarding.
     */
    private OnProgressListener mProgressCallback;
    private UpgradeManger mManger;
    /**
     * Set in the flatMap before start and read by the listener callbacks. While it is null,
     * progress is still forwarded but no confirm is sent.
     */
    private Upgrade mUpgrade;

    public UpgradeRunnable(Context context, String deviceId, String romVersion, String md5, String url) {
        mContext = context;

        mDevId = deviceId;
        mMd5 = md5;
        mUrl = url;
        mRomVersion = romVersion;
    }

    public void setOnProgressCallback(OnProgressListener callback) {
        this.mProgressCallback = callback;
    }

    @Override
    public void run() {

        // run needs the status 2 and the file record that DownloadRunnable leaves after a
        // successful download, since the record supplies the local file path.
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
            return;
        }

        FirmwaveFileEntity firmwaveFile = FirmUpgradeDao.queryFirmwaveFile(mContext, mUrl, mMd5);
        if (firmwaveFile == null) {
            return;
        }

        mManger = SdkManager.get().command().upgradeManager();
        mManger
                .create(mDevId, mRomVersion, UpgradeType.LOCAL, firmwaveFile.filePath)
                .flatMap(new Function<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> apply(Upgrade upgrade) {
                        // Listeners and mUpgrade are set before start, so callbacks from the
                        // started upgrade find them in place.
                        upgrade.setOnUpgradeFailedListener(UpgradeRunnable.this);
                        upgrade.setOnProgressListener(UpgradeRunnable.this);
                        UpgradeRunnable.this.mUpgrade = upgrade;
                        return upgrade.start();
                    }
                })
                .subscribe(new Observer<Upgrade>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Upgrade upgrade) {
                        if (mUpgrade != null) {
                            //on progress
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If create itself failed, mUpgrade is still null and only the status
                        // changes to 4.
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                                System.currentTimeMillis());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onFailed() {
        Log.e(TAG, "onFailed callback ");
        // The SDK failure callback ends the same way as a stream error: destroy, then status 4.
        if (mUpgrade != null) {
            mUpgrade.destroy();
        }
        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                System.currentTimeMillis());
    }

    @Override
    public void onProgress(long progress, long total) {
        if (mProgressCallback != null) {
            mProgressCallback.onProgress(progress, total);
        }

        // When uploading firmware complete (progress >= total), dev will begin to upgrade.
        // The Phone must confirm upgrade, to notify the device  start upgrading .
        if (progress >= total) {
            // With total 2048, a call at 1024 only forwards progress, and the call at 2048 sends
            // the confirm. A total of 0 confirms on the first call.
            if (mUpgrade != null) {
                mUpgrade.confirmUpgrade().subscribe(new Observer<Upgrade>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Upgrade upgrade) {
                        // Error numbers 0 and 3001 leave the status unchanged, while any other,
                        // say 5, sets status 4. The upgrade is destroyed in either case.
                        if (upgrade.getErrorNo() != 0 && upgrade.getErrorNo() != 3001) {
                            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                                    System.currentTimeMillis());
                        }

                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mUpgrade != null) {
                            mUpgrade.destroy();
                        }
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4,
                                System.currentTimeMillis());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }
}
