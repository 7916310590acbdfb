/*
 * Asks the app service whether a newer app build exists and passes the outcome to a listener. call
 * runs requestUpgrade, which gathers channel, device id, client id, version, language and package
 * name and sends the check. Results are observed on the Android main thread. A successful result
 * is stored in the shared upgrade manager, whose state and fields then feed the listener; errors
 * are only logged.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.app.task.ApkUpgradeManager;
import com.garviza.app.task.IUpgradeManager;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class UpgradeChecker extends AbstractTask {

    public static final String TAG = "o00";

    public interface UpgradeListener {
        void onUpgradeResult(boolean hasUpgrade, boolean installable, boolean isDownloading, String url, String apkPath);
    }

    public final UpgradeListener listener;

    public final IUpgradeManager upgradeManager;

    public UpgradeChecker(UpgradeListener listener) {
        this.listener = listener;
        upgradeManager = ApkUpgradeManager.getUpgradeManager();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public void call() {
        requestUpgrade();
    }

    public final void requestUpgrade() {
        Log.e(TAG, "requestUpgrade:");
        boolean betaChannel = PrefStore.getBooleanFrom("debugConfigure", "betaChannelOpenState", false );
        // The debug beta switch selects channel type 101; otherwise 16 is sent.
        int channelType = betaChannel ? 101 : 16;
        String deviceCaptainId = PrefStore.getDefaultString("terminal_device_id", "");
        String clientId = MetaDataUtil.getClientId(VelravikApplication.get());
        String versionName = AppVersionUtil.getVersionName(VelravikApplication.get());
        int versionCode = AppVersionUtil.getVersionCode(VelravikApplication.get());
        String appLanguage = LanguageUtil.getCurrentSystemLanguage(VelravikApplication.get());
        String packageName=VelravikApplication.get().getPackageName();


        // retry(2) resubscribes at most twice, so the request runs up to three times before the
        // error handler receives the last throwable.
        AppService.getService().checkAppUpdate(1002, versionName, versionCode, clientId, 2, channelType, appLanguage, packageName, deviceCaptainId)
                .retry(2L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            handleResult(result);
                        }, throwable -> {
                            onUpgradeError(throwable);
                        });
    }

    public static void onUpgradeError(Throwable ex) throws Throwable {
        Log.e(TAG, "requestUpgrade errror "+ex);
    }

    private void handleResult(AppUpdateCheckResult result) throws Throwable {
        upgradeManager.setUpdateInfo(result.body);

        if (listener != null) {
            // A manager state of 1 is reported as an available upgrade; with a null listener the
            // manager is still updated but nothing is reported.
            boolean hasUpgrade = upgradeManager.getState() == 1;
            String url = upgradeManager.getDownloadUrl();
            String apkPath = upgradeManager.getApkPath();

            boolean installable = upgradeManager.isInstallable();
            boolean isDownloading = upgradeManager.isDownloading();

            listener.onUpgradeResult(hasUpgrade, installable, isDownloading, url, apkPath);
        }
    }
}
