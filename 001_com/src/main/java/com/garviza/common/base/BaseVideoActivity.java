/*
 * Base activity for screens that hold a device session. It can open a command connection ahead of
 * use. It tracks the UI orientation in two forms: the value read through getMOrientation as a
 * Configuration constant, and orientationMode as 0 for landscape and 1 for portrait. It tears down
 * shared device state when the last activity in ActivityStack2 is destroyed. onCreate locks the
 * starting orientation, and onConfigurationChanged keeps both values and the bottom UI in step. An
 * OrientationEventListener created in onStart and dropped in onStop decides when sensor rotation
 * is handed back.
 */
package com.garviza.common.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.app.Activity;
import android.graphics.Outline;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.VideoBlocksManager;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.DeviceConnManager;
import com.lanlevio.adapter.lemon.DisplayCutoutHelper;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.PayWebServerCache;
import com.lanlevio.adapter.lemon.IxraLiaManager;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.ModeSettings;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CreateConnRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.utils.device.DeviceHelper;

/**
 * <br>======================================
 * <br> comments: 用于需要设备会话连接的Activity
 * <br>======================================
 */
@Deprecated
public class BaseVideoActivity extends BaseActivity {

    /**
     * Created in onStart, then disabled and cleared in onStop, so each started period gets a fresh
     * listener.
     */
    public OrientationEventListener orientationListener = null;

    public String deviceId;
    /**
     * Starts as Configuration.ORIENTATION_PORTRAIT, whose value is 1, so the initial value already
     * matches the portrait code that setOrientationChanged writes.
     */
    public int orientationMode = Configuration.ORIENTATION_PORTRAIT; //手机UI方向，横向为0，竖向为1
    /**
     * Set to true in onStart for the FenraVio flavor and never set back to false in this class;
     * the orientation listener does nothing while it is false.
     */
    public boolean fenraVioMode = false; //是否为海雀app特殊处理的手机UI方向

    /**
     * Does nothing when the device is not in DeviceCache. Otherwise it asks the SDK for a
     * connection of type 0 and returns at once, with the outcome delivered to onConnSuccess or
     * onCreateConnFailed.
     */
    public void preConnect(final String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            CreateConnRequest createConnRequest = new CreateConnRequest();
            createConnRequest.setType(0);
            LogUtil.s(TAG, "preConnect, dev=" + LogUtil.fuzzy(deviceId));
            Velravik.get().getDeviceSdk().command()
                    .createConn(device.getCmdDeviceInfo(), createConnRequest)
                    .subscribe(BaseVideoActivity::onConnSuccess, this::onCreateConnFailed);
        }
    }

    /**
     * Reports plugin event "1004" with value 1 and logs the message; the connection is not retried
     * here.
     */
    private void onCreateConnFailed(Throwable throwable) throws Throwable {
        Log.i(TAG, " createConn failed, report plugin event");
        AppHelper.getSmartHomeManager2().pluginEventDef("1004", 1);
        Log.d(TAG, "pre establish device connection failed throwable = " + throwable.getMessage());
    }

    /**
     * Success callback for preConnect; it is empty, so a successful connection needs no further
     * handling in this class.
     */
    public static void onConnSuccess(BaseCmdResponse baseCmdResponse) throws Throwable {
    }

    /** Lets the content use the display cutout area on its short edges (API 28+). */
    public void setupCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams, 1);
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; both of its buttons dismiss it and then clear every
     * activity through ActivityStack2.clearAll.
     */
    public void showUpdateAppDialog() {
        final OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle(getResources().getString(R.string.update_tip));
        dialog.setCancelable(false);
        dialog.setDesc(getResources().getString(R.string.plz_update_app));
        dialog.setOkButton(getResources().getString(R.string.go_update));
        dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {

            @Override
            public void onConfirm() {
                final Intent intent = new Intent();
                // The target class name is built from the application package, so for package a.b
                // the component is a.b.mine.SettingsActivity; the intent is started before the
                // stack is cleared.
                intent.setComponent(new ComponentName(VelravikApplication.get().getPackageName(), VelravikApplication.get().getPackageName() + ".mine.SettingsActivity"));
                startActivity(intent);
                dialog.dismiss();
                Log.d(getEnsureTag(BaseVideoActivity.this), "showUpdateAppDialog " + "ensure erro !");
                Log.d(getEnsureLogTag(BaseVideoActivity.this), "showUpdateAppDialog " + "ensure erro !");

                ActivityStack2.clearAll();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                Log.d(getCancelTag(BaseVideoActivity.this), "showUpdateAppDialog " + "cancel erro !");
                Log.d(getCancelLogTag(BaseVideoActivity.this), "showUpdateAppDialog " + "cancel erro !");
                ActivityStack2.clearAll();
            }
        });
        showDialogSafe(dialog);
    }

    /**
     * Returns false here, so the orientation listener stays active; a subclass that returns true
     * stops the listener from changing the requested orientation.
     */
    public boolean isOrientationLocked() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged newConfig.orientation=" + newConfig.orientation + ",mOrientation: " + getMOrientation());
        setOrientationChanged(newConfig.orientation);
    }

    /**
     * Acts only when the new value differs from the stored one. Landscape hides the bottom UI and
     * sets orientationMode to 0, and portrait shows it and sets 1. Any other value, such as
     * ORIENTATION_UNDEFINED, is stored without touching orientationMode or the bottom UI.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation != getMOrientation()) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideBottomUIMenu();
                orientationMode = 0;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                showBottomUIMenu();
                orientationMode = 1;
            }
            setMOrientation(orientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        initOrientation();
    }

    /**
     * Phones are locked to portrait and the stored orientation keeps its default. In pad landscape
     * the stored value is set to landscape up front, which lets onResume hide the bottom UI from
     * the first resume.
     */
    void initOrientation() {
        if (!isPadLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //锁定竖屏
        } else {
            OrientationHelper.INSTANCE.applyPadLandscape(this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //锁定横屏
            setMOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Global release runs only when ActivityStack2 reports no entries after super.onDestroy,
        // so destroying one of several activities leaves shared device state in place.
        if (ActivityStack2.getSize() == 0) {
            Log.i(TAG, "onDestroy no activity");
            //最后一个activity销毁的时候，全部释放
            VideoBlocksManager.INSTANCE.clear();
            ProductFeature.get().releaseDevice();
            VelravikApplication.get().release();
            VelravikApplication.get().setDeviceSN(null);
            IxraLiaManager.INSTANCE.clear();
            DownloadPresenterImpl.release();

            DeviceHelper.setCalibrating(false);
            // The per-device account and cloud entries are removed only when deviceId holds a
            // non-empty value.
            if (!TextUtils.isEmpty(deviceId)) {
                AccountService.getService().removeDeviceId(deviceId);
                CloudServiceManager.getInstance().removeCloudInfo(deviceId);//退出设备时删除该设备云存信息
            }
            if (DataApplication.isFlavorHuaWei()) {
                PayWebServerCache.getInstance().clear();
            }
            ModeSettings.resetMode();
            // Connections are closed only for a shared, double device in that flavor, and only
            // after the SDK has been initialised; the close runs asynchronously and its result is
            // only logged.
            if (ProductFeature.get().isShareDevice() && ((DataApplication.isFlavorHuaWei() && VelravikApplication.get().isHasInitSDK()) && ProductFeature.get().isDoubleDev())) {
                DeviceConnManager.closeAll()
                        .subscribe(this::onCloseAllSuccess, this::onCloseAllFailure);
            }
        } else {
            Log.i(TAG, "onDestroy has activity");
        }
    }

    private void onCloseAllSuccess(BaseCmdResponse baseCmdResponse) throws Throwable {
        Log.i(TAG, "closeAll success ");
    }

    private void onCloseAllFailure(Throwable throwable) throws Throwable {
        Log.e(TAG, "closeAll fail " + throwable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom UI again on every resume while the stored orientation is landscape.
        if (getMOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            hideBottomUIMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DataApplication.isFlavorFenraVio()) {
            fenraVioMode = true;
        }
        // The null check stops a second listener from being created if onStart runs again before
        // onStop.
        if (null == orientationListener) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // The listener acts only in fenraVio mode on devices not in pad landscape. In
                    // every other case its callbacks have no effect.
                    if (fenraVioMode && !isPadLandscape()) { //兼容海雀app特殊处理的手机UI方向,横向为0，竖向为1
                        if (isOrientationLocked()) {
                            return;
                        }

                        // When rotation is not allowed, the request is pinned to the current
                        // stored orientation (sensor landscape or portrait), and the tilt is
                        // ignored.
                        if (!AppVersionUtil.isRotationAllowed(BaseVideoActivity.this, "onOrientationChanged")) {
                            if (getMOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            } else if (getMOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                                //强制竖屏
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                            return;
                        }

                        // Sensor rotation is handed back only when the physical tilt matches the
                        // current UI mode. For example, with orientationMode 0 a rotation of 85 or
                        // 272 degrees sets SCREEN_ORIENTATION_SENSOR, while 45 leaves the request
                        // unchanged.
                        if ((orientationMode == 0 && (isWithinRange(rotation, 90, 10) || isWithinRange(rotation, 270, 10)))) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        } else if (orientationMode == 1 &&
                                (isWithinRange(rotation, 0, 10) || isWithinRange(rotation, 180, 10))) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                }

                // Both bounds are exclusive: with center 90 and tolerance 10, angles 81 through 99
                // match, and 80 or 100 do not.
                public final boolean isWithinRange(int angle, int center, int tolerance) { //角度偏差处理
                    return angle > center - tolerance && angle < center + tolerance;
                }
            };
            orientationListener.enable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The listener is disabled before the field is cleared so the old one stops sending
        // callbacks; onStart then builds a new one.
        if (null != orientationListener) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onVideoReady() {
    }

    /**
     * These four static getters each return the activity's TAG; the dialog callbacks in
     * showUpdateAppDialog use them for their log lines.
     */
    public static String getEnsureLogTag(BaseVideoActivity baseVideoActivity) {
        return baseVideoActivity.TAG;
    }

    public static String getCancelTag(BaseVideoActivity baseVideoActivity) {
        return baseVideoActivity.TAG;
    }

    public static String getCancelLogTag(BaseVideoActivity baseVideoActivity) {
        return baseVideoActivity.TAG;
    }

    public static String getEnsureTag(BaseVideoActivity baseVideoActivity) {
        return baseVideoActivity.TAG;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
