/*
 * Base activity for the doorbell screens, which subclasses extend for shared lifecycle, dialogs
 * and device requests. On create it sets the theme, registers itself in two activity stacks,
 * builds four presenters and registers a delete-share callback with the application. Low-battery
 * and tamper dialogs lead to setTamper, which records the request code in setType and sends a
 * work, lition or dps request for the main device. A main-thread handler runs an online-state
 * check: getMainDeviceOnlineType posts a message code chosen by the reported state, and on online
 * the handler repeats the request recorded in setType. onDestroy drops pending messages, detaches
 * tracked presenters and unregisters the callback only if the application still holds this
 * activity's own listener.
 */
package com.belvilix.base.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.VelravikApplication;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.mvp.Detachable;
import com.garviza.foundation.logger.Log;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.lanlevio.adapter.lemon.Callback3;
import com.belvilix.player.presenter.GetMainDeviceOnlineTypePresenter;
import com.belvilix.player.presenter.impl.GetMainDeviceOnlineTypeImplPresenter;
import com.belvilix.player.view.GetMainDeviceOnlineTypeView;
import com.belvilix.settings.denytermservice.SimpleWebViewActivity;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.DeviceLitionPresenter;
import com.belvilix.settings.presenter.DeviceLitionPresenterImpl;
import com.belvilix.settings.presenter.DeviceWorkPresenter;
import com.belvilix.settings.presenter.DeviceWorkPresenterImpl;
import com.belvilix.tip.BatteryLowDialog;
import com.belvilix.tip.TamperDialog;
import com.belvilix.util.ActivityCollector;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.DeviceLitionView;
import com.belvilix.view.DeviceWorkView;
import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements four presenter view interfaces. Most callbacks here are empty or only log, so
 * subclasses override the ones whose results they need.
 */
public class DoorBellBaseActivity extends PluginAppCompatXActivity implements GetMainDeviceOnlineTypeView, DeviceWorkView , DeviceLitionView , DeviceDpsView {
    private final String TAG = DoorBellBaseActivity.class.getSimpleName();

    //拆卸提醒
    protected TamperDialog tamperDialog;
    //低电量提醒
    BatteryLowDialog batteryLowDialog;
    /**
     * The lition, work and online-type presenters are created directly in onCreate and are not
     * added to detachableList; only the dps presenter is tracked.
     */
    private DeviceLitionPresenter deviceLitionPresenter;
    private GetMainDeviceOnlineTypePresenter getDeviceOnlineTypePresenter;
    private DeviceWorkPresenter workPresenter;

    /**
     * Request codes passed to setTamper and stored in setType. TAMPER and MAINWAITTIME_INIT share
     * the value 10, but they are read from different places (setType versus msg.what and
     * mainWaiTime), so they do not meet.
     */
    public static final int TAMPER = 10;
    public static final int WORK = 4;
    public static final int CLOSE_TAMPER = 15;
    private DeviceDpsPresenter deviceDpsPresenter;

    //主设备休眠判断
    //初始化
    public static final int MAINWAITTIME_INIT = 10;
    //第一次循环
    public static final int MAINWAITTIME_ONE = 11;
    //在线
    public static final int MAINONLINE = 12;
    //不在线
    public static final int MAINWAITTIME_OFFINE = 13;
    //获取门铃在线状态
    public static final int MAINGET = 14;
    /**
     * Holds the last code given to setTamper; the MAINONLINE branch of mainUIhandler reads it to
     * send the same kind of request again.
     */
    int setType;//根据按钮类型分类的state
    int status;
    /**
     * Only stored and returned here; nothing in this class reads it to decide whether to show a
     * dialog.
     */
    private int mBatteryValue;
    /**
     * Cleared in onResume and set in onPause; volatile so the value is visible to threads other
     * than the main one.
     */
    public volatile boolean isActivityPaused;
    /**
     * Set false in onCreate and true at the start of onDestroy, before presenters are detached.
     */
    private volatile boolean isActivityDestroyed;
    /**
     * Filled by getInstanceWithParams and autoCleared and walked by detachPresenters in onDestroy;
     * entries are never removed.
     */
    List<Detachable> detachableList = new ArrayList<>();
    /**
     * Starts as the launch intent and is replaced in onNewIntent, so getCurrentIntent returns the
     * newest one.
     */
    private Intent currentIntent;
    private boolean relogin = false;
    /**
     * Created once per activity in onCreate; onDestroy compares this same reference with the one
     * the application holds.
     */
    private Callback3 deleteShareListener;

    @Override
    public AppComponents getComponents() {
        // Uses the application when it provides AppComponents, otherwise the shared
        // VelravikApplication instance.
        if (getApplication() instanceof AppComponents) {
            return (AppComponents) getApplication();
        } else {
            return PluginComponents.get();
        }
    }

    /**
     * All instance lookups below go through the director of whichever components getComponents
     * returns.
     */
    protected Director getDirector() {
        return getComponents().getDirector();
    }

    /**
     * Unlike getInstanceWithParams, the result is not added to detachableList, so the caller must
     * detach it if that is needed.
     */
    protected <T> T getInstance(Class<T> presenterClass) {
        return getDirector().getInstance(presenterClass);
    }

    /**
     * Only results that are Detachable are tracked, so they are detached in onDestroy without the
     * caller doing it.
     */
    protected <T> T getInstanceWithParams(Class<T> presenterClass, Object... params) {
        Log.d(TAG, "getInstanceWithParams() called with: clazz = [" + presenterClass + "], params = [" + Arrays.toString(params) + "]");
        T presenter = getDirector().getInstanceWithParams(presenterClass, params);
        if (presenter instanceof Detachable) {
            detachableList.add((Detachable) presenter);
        }
        return presenter;
    }

    /**
     * Returns its argument unchanged so creation and tracking fit in one expression, as onCreate
     * does with the dps presenter.
     */
    public <T extends Detachable> T autoCleared(T autoCleared) {
        detachableList.add(autoCleared);
        return autoCleared;
    }

    /**
     * Calls detach on every tracked object in insertion order; the list itself is kept, so a
     * second call detaches them again.
     */
    @Override
    public void detachPresenters() {
        if (detachableList.isEmpty()) {
            return;
        }
        for (Detachable detachable : detachableList) {
            detachable.detach();
        }
    }


    public int getBatteryValue() {
        return mBatteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        mBatteryValue = batteryValue;
    }

    /**
     * Compares languages only: with current en-US and requested en-GB both give "en", so nothing
     * is updated. A null context, resources, requested locale or current locale also leaves the
     * configuration untouched.
     */
    public static void changePluginLanguage(Context context, Locale locale) {
        Log.e("plugin-lan", "changePluginLanguage");
        if (context == null) {
            Log.e("plugin-lan", "context  null");
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            Log.e("plugin-lan", "resources  null");
            return;
        }
        Configuration configuration = resources.getConfiguration();
        Locale currentLocal = null;
        // Before Android N the configuration has a single locale field; from N on, the first entry
        // of the locale list is taken as the current one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            currentLocal = configuration.locale;
        } else {
            LocaleList locales = configuration.getLocales();
            currentLocal = locales.get(0);
        }
        if (locale != null && currentLocal != null
                && !TextUtils.equals(locale.getLanguage(), currentLocal.getLanguage())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {                                        //android 7.0及以上
                configuration.setLocales(new LocaleList(locale));
            }
            configuration.setLocale(locale);
            Log.e("plugin-lan", "resources  updateConfiguration");
            // Writes the changed configuration back into the passed context's resources, so later
            // string lookups through it use the new language.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            Log.e("plugin-lan", "return equals");
        }
    }

    /**
     * Luminance runs from 0 to 1; the -1 used by setTheme is opaque white (0xFFFFFFFF), luminance
     * 1.0, so it counts as light.
     */
    private boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Does nothing below Android M. setSystemUiVisibility replaces every visibility flag, so a
     * light color leaves only the dark-icon flag and a dark one clears them all.
     */
    protected void setStatusBar(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(color);
            if (isLightColor(color)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }


    /**
     * Day and night modes get the same theme and a white status bar; an undefined night mode
     * matches neither case and changes nothing.
     */
    public void setTheme() {
        int flag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (flag) {
            case Configuration.UI_MODE_NIGHT_NO: //白天
                setTheme(R.style.DoorBellAppCompatTheme);
                setStatusBar(-1);
                break;
            case Configuration.UI_MODE_NIGHT_YES: //夜间
                setTheme(R.style.DoorBellAppCompatTheme);
                setStatusBar(-1);
                break;
        }
    }

    /**
     * Only an explicit night mode returns true; undefined or day mode returns false.
     */
    public boolean getIsDarkTheme () {
        int flag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (flag) {
            case Configuration.UI_MODE_NIGHT_YES: //夜间
                return true;
        }
        return false;
    }

    /**
     * The fullscreen window flag goes to the passed activity, while the translucent flags and
     * visibility bits go to this activity's own window. The new bits are ORed onto the current
     * visibility, so other flags stay set.
     */
    protected void setFullScreen(@NonNull Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        int vis = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(vis
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Undoes setFullScreen: clears the same window flags and removes the same five visibility bits
     * with AND NOT, leaving any other bits as they were.
     */
    protected void cancelFullScreen(@NonNull Activity activity){
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        int v = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(v
                & ~(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
    }

    /**
     * In landscape, back only rotates to portrait and the activity stays open; a second press in
     * portrait goes to the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
        isActivityDestroyed = false;
        currentIntent = getIntent();
        DoorBellActivityStack.add(this);//加入管理栈
        ActivityCollector.addActivity(this,this.getClass());
        deviceLitionPresenter = new DeviceLitionPresenterImpl(this);
        workPresenter = new DeviceWorkPresenterImpl(this);
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        getDeviceOnlineTypePresenter = new GetMainDeviceOnlineTypeImplPresenter(this);
        Log.d(TAG, "onCreate: " + getClass().getSimpleName());
        // The application calls this when a share is deleted; it only forwards to
        // notifyDeleteShare, which moves the work to the UI thread.
        deleteShareListener = new Callback3() {
            @Override
            public void onComplete() {
                Log.d("RemoteControl", "onDeleteShare");
                notifyDeleteShare();
            }
        };
        registerDeleteShareListener();
    }

    /**
     * The application holds one listener at a time, so the last activity to register receives the
     * event; onResume calls this again to hand it to the foreground activity.
     */
    private void registerDeleteShareListener() {
        VelravikApplication.get().setDeleteShareListener(deleteShareListener);
    }

    /**************** 低电量 ***********************/
    public void notifyBatteryLow() {
        /*** 本地开关判断当前设备是否需要低电量弹框提示 ***/
        Device mainDevice = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
        // The preference is keyed by the main device id; when it is off, the method returns before
        // any dialog is built or shown.
        boolean shouldShowLowPowerNotifyDialog = PreferencesStore.getShouldShowLowPowerNotifyDialog(this, mainDevice.getDeviceId());
        if (!shouldShowLowPowerNotifyDialog) {
            return;
        }

        // Only devices that DeviceHelper reports as the user's own get the dialog; shared users
        // just get a log line.
        if (DeviceHelper.isMyDevice(mainDevice)) {
            // Built once and reused. OK sends the WORK request and closes; the clickable text
            // opens the charge guide and leaves the dialog open; any other button just closes it.
            if (batteryLowDialog == null) {
                batteryLowDialog = BatteryLowDialog
                        .create(this)
                        .setDescription(R.string.device_battery_low_tip)
                        .setokButtonText(R.string.device_is_paw_open)
                        .setcancelButtonText(R.string.know)
                        .setCanClickText(true)
                        .hasButtonCancel(true)
                        .onDialogClick((dialog, v, button) -> {
                            if (button == BatteryLowDialog.BUTTON.OK) {
                                setTamper(DoorBellBaseActivity.WORK);
                                dialog.dismiss();
                            }else if(button ==BatteryLowDialog.BUTTON.TEXT){
                                jumpDoorbellChargeGuide();
                            } else {
                                dialog.dismiss();
                            }
                        });
            }

            // Orientation is set before every show, so a reused dialog matches the current layout.
            batteryLowDialog.setIsLand(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            batteryLowDialog.show();
        } else {
            Log.i(TAG, "分享用户，不展示低电量弹框");
        }
    }

    /**
     * Hands SimpleWebViewActivity two page addresses, one per language, and a title. The current
     * time in milliseconds is appended to each, so every call builds a different address.
     */
    private void jumpDoorbellChargeGuide() {
        SimpleWebViewActivity.start(
                DoorBellBaseActivity.this,
                "https://help.example/app-web/doorbell/help/db003/index.html?lang=zh-hans&is_plugin=0&t=" + System
                        .currentTimeMillis() + "#/charge",
                "https://help.example/app-web/doorbell/help/db003/index.html?lang=en-us&is_plugin=0&t=" + System
                        .currentTimeMillis() + "#/charge",
                getString(R.string.view_charge_guide_doorbell));
    }

    /**
     * A dialog that is showing is closed and reopened through its notify method, which sets the
     * new orientation. The battery dialog stays closed if the preference has since been turned
     * off.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换后 低电量 防拆提醒 根据当前横竖屏 控制弹框显示
        if (batteryLowDialog!=null&&batteryLowDialog.isShowing()){
            batteryLowDialog.dismiss();
            notifyBatteryLow();
        }
        if (tamperDialog!=null&&tamperDialog.isShowing()){
            tamperDialog.dismiss();
            notifyTamper();
        }

    }

    /**************** 防拆 ***********************/
    public void notifyTamper() {
        // Shared devices return before the dialog is built; unlike notifyBatteryLow there is no
        // preference check.
        Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
        if (DeviceHelper.isShareDevice(device)) {
            Log.d(TAG, "notifyTamper() isShareDevice ");
            return;
        }
        if (tamperDialog == null) {
            // OK sends the CLOSE_TAMPER request and calls setFloatView(false); Cancel calls
            // setFloatView(true); any other button shows the tamper alarm view through
            // tamperAlarmViewVisiable.
            tamperDialog = TamperDialog
                    .create(this)
                    .setInfoTitle(R.string.doorbell_tamper_alarm_tip)
                    .setokButtonText(R.string.doorbell_tamper_alarm_ok)
                    .setcancelButtonText(R.string.doorbell_tamper_alarm_cancel)
                    .onDialogClick((dialog, v, button) -> {
                        if (button == TamperDialog.BUTTON.OK) {
                            setTamper(DoorBellBaseActivity.CLOSE_TAMPER);
                            dialog.dismiss();
                            setFloatView(false);
                        } else if (button == TamperDialog.BUTTON.CANCEL) {
                            dialog.dismiss();
                            setFloatView(true);
                        } else {
                            dialog.dismiss();
                            tamperAlarmViewVisiable(View.VISIBLE, DoorBellBaseActivity.CLOSE_TAMPER);
                        }
                    });
        }
        tamperDialog.setIsLand(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        tamperDialog.show();
    }

    /**
     * Empty hook; subclasses that show a tamper alarm view override it.
     */
    protected void tamperAlarmViewVisiable(int visiable, int tamper) {

    }

    /**
     * Empty hook called with false after OK and with true after Cancel in the tamper dialog.
     */
    protected void setFloatView(boolean isSet) {

    }

    /**************** 关闭 防拆报警  拆卸提醒 *************************/
    protected void setTamper(int tamper) {
        // setType is stored before the request is sent, so a later MAINONLINE message repeats this
        // code; codes other than the three below are only stored.
        Log.d(TAG, "setTamper() called with: tamper = [" + tamper + "]");
        setType = tamper;
        // WORK sends work status 2 and TAMPER sends lition status 1 for the main device.
        if (tamper == WORK) {
            workPresenter.setWorkStatus(VelravikApplication.get().getDeviceId_2(), 2);
        } else if (tamper == TAMPER) {
            deviceLitionPresenter.setLitionStatus(VelravikApplication.get().getDeviceId_2(), 1);
        } else if (tamper == CLOSE_TAMPER) {
            Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
            // PCN devices get two dps writes, doorbell then relay, each with its own trace id. The
            // relay write is skipped when the accessories id is empty. Their results arrive at the
            // dps callbacks below.
            if (DeviceHelper.isDbPcnDevice(device)) {
                //先关闭门铃，再继电器
                int traceIdDoor = BaseRequest.createTraceId();
                Log.d(TAG, "setTamper: CLOSE_TAMPER VelravikApplication.get().getDeviceId()=" + VelravikApplication.get().getDeviceId_2());
                deviceDpsPresenter.setDeviceDps(traceIdDoor, VelravikApplication.get().getDeviceId_2(), DpsModel.ALARM_STATE_PCN_DEV.getType(), 2, 0);
                if (!TextUtils.isEmpty(VelravikApplication.get().getAccessoriesId())) {
                    int traceIdAccessories = BaseRequest.createTraceId();
                    Log.d(TAG, "setTamper: CLOSE_TAMPER VelravikApplication.get().getAccessoriesId()=" + VelravikApplication.get().getAccessoriesId());
                    deviceDpsPresenter.setDeviceDps(traceIdAccessories, VelravikApplication.get().getAccessoriesId(), DpsModel.ALARM_STATE_PCN_RELAY.getType(), 2, 0);
                }
            } else {
                Log.d(TAG, "setTamper: CLOSE_TAMPER DeviceId=" + VelravikApplication.get().getDeviceId_2());
                // Devices that are not PCN get lition status 0 instead of dps writes.
                deviceLitionPresenter.setLitionStatus(VelravikApplication.get().getDeviceId_2(), 0);
            }

        }
    }

    /**
     * Posts to the UI thread so the toast and the stack clearing run there, whichever thread calls
     * the listener.
     */
    private void notifyDeleteShare() {
        Log.d(TAG, "notifyDeleteShare() called");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RemoteControl", "notifyDeleteShare");
                ToastUtil.showToast(DoorBellBaseActivity.this, R.string.doorbell_delete_by_owner);
                // Clears every activity in DoorBellActivityStack, including this one.
                DoorBellActivityStack.clearAll();
            }
        });

    }


    /**
     * Online posts MAINONLINE and offline or other posts MAINWAITTIME_OFFINE. Suspended posts the
     * current mainWaiTime: 10, then 11, then 12. So a third suspended reply in a row is handled as
     * online and repeats the stored request. Any other value posts nothing.
     */
    @Override
    public void getMainDeviceOnlineType(OnlineType onlineType) {
        switch (onlineType) {
            case ONLINE:
                mainUIhandler.sendEmptyMessage(MAINONLINE);
                break;
            case OFFLINE:
            case OTHER:
                mainUIhandler.sendEmptyMessage(MAINWAITTIME_OFFINE);
                break;
            case SUSPEND:
                mainUIhandler.sendEmptyMessage(mainWaiTime);
                break;
        }
    }

    /**
     * The dps callbacks are empty, so results of the CLOSE_TAMPER dps writes are dropped unless a
     * subclass overrides them.
     */
    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void getDeviceDpsFail(String message) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int traceId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int traceId, String message) {

    }

    @Override
    public void setDeviceDpsSuccess(int traceId) {

    }

    @Override
    public void setDeviceDpsFail(String message) {

    }

    /**
     * Work status results are only logged here.
     */
    @Override
    public void getDeviceWorkSuccess(int status) {
        Log.d(TAG, "getDeviceWorkSuccess() called with: status = [" + status + "]");
    }

    @Override
    public void getDeviceWorkFail(String message) {
        Log.d(TAG, "getDeviceWorkFail() called with: e = [" + message + "]");
    }

    /**
     * Empty hook, called with true once power saving has been switched on.
     */
    protected void powerSavingVisiable(boolean isSet) {

    }

    /**
     * Marks power saving on in the application, then calls the hook and shows a toast; this is the
     * success path of the WORK request.
     */
    @Override
    public void setDeviceWorkSuccess(int status) {
        Log.d(TAG, "setDeviceWorkSuccess() called with: status = [" + status + "]");
        VelravikApplication.get().setPowerSaving(true);
        //省电模式开启后 隐藏防拆报警
        powerSavingVisiable(true);
        ToastUtil.showToast(DoorBellBaseActivity.this, R.string.device_battery_open);
    }

    /**
     * A failed work request only logs and shows a generic failure toast; setType keeps its value.
     */
    @Override
    public void setDeviceWorkFail(String message) {
        Log.e(TAG, "setDeviceWorkFail: " + message);
        ToastUtil.showToast(DoorBellBaseActivity.this, R.string.set_fail);
    }

    /**
     * Lition results, including those from TAMPER and CLOSE_TAMPER, are ignored unless a subclass
     * overrides these callbacks.
     */
    @Override
    public void getDeviceSetLitionSuccess(int status) {

    }

    @Override
    public void getDeviceSetLitionFail(String message) {

    }

    @Override
    public void setDeviceSetLitionSuccess(int status) {

    }

    @Override
    public void setDeviceSetLitionFail(String message) {

    }

    /**
     * fontScale is forced to 1 after super has attached the base context, so text in these screens
     * ignores the system font-size setting.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        Log.d("BaseActivity", "attachBaseContext, updateConfiguration config = " + getResources().getConfiguration());
    }

    /**
     * AI lition callbacks are empty defaults for subclasses.
     */
    @Override
    public void setAiDeviceSetLitionSuccess(int value) {

    }

    @Override
    public void setAiDeviceSetLitionFail(String message) {

    }

    /***************************************** 主设备状态实时检测获取*******************************************************/
    Handler mainUIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The online check works as a small state machine: mainWaiTime holds the next step,
            // and each step queries the device again after one second until it is online, offline
            // or out of steps.
            switch (msg.what) {
                // Queries the main device's online state; the answer comes back through
                // getMainDeviceOnlineType.
                case MAINGET:
                    Log.e("zzq-getOnlineType", "MAINGET : ");
                    getDeviceOnlineTypePresenter.getMainDeviceOnlineType(VelravikApplication.get().getDeviceId_2());
                    break;
                // First suspended reply: move to step 11 and query again after 1000 ms.
                case MAINWAITTIME_INIT:
                    Log.e("zzq-getOnlineType", "MAINWAITTIME_INIT : ");
                    mainWaiTime = MAINWAITTIME_ONE;
                    mainUIhandler.sendEmptyMessageDelayed(MAINGET, 1000);
                    break;
                // Second suspended reply: move to step 12 so the next suspended reply is handled
                // as online, then query again after 1000 ms.
                case MAINWAITTIME_ONE:
                    mainWaiTime = MAINONLINE;
                    Log.e("zzq-getOnlineType", "MAINWAITTIME_ONE : ");
                    mainUIhandler.sendEmptyMessageDelayed(MAINGET, 1000);
                    break;
                // Resets the sequence to its start and shows the toast with the application
                // context, so nothing is sent for setType.
                case MAINWAITTIME_OFFINE:
                    Log.e("zzq-getOnlineType", "MAINWAITTIME_OFFINE : ");
                    mainWaiTime = MAINWAITTIME_INIT;
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.device_is_offline);
                    break;
                // Resets the sequence, then repeats the request for setType. For CLOSE_TAMPER it
                // calls setCloseDemoLition rather than the dps or lition path used in setTamper.
                case MAINONLINE:
                    Log.e("zzq-getOnlineType", "MAINONLINE : ");
                    mainWaiTime = MAINWAITTIME_INIT;//重置
                    if (setType == WORK) {
                        workPresenter.setWorkStatus(VelravikApplication.get().getDeviceId_2(), 2);
                    } else if (setType == TAMPER) {
                        deviceLitionPresenter.setLitionStatus(VelravikApplication.get().getDeviceId_2(), 1);
                    } else if (setType == CLOSE_TAMPER) {
                        deviceLitionPresenter.setCloseDemoLition(VelravikApplication.get().getDeviceId_2(), 0);
                    }
                    break;
            }
        }
    };
    /**
     * Next step of the online-check sequence; starts at MAINWAITTIME_INIT (10) and returns there
     * after an online or offline result.
     */
    int mainWaiTime = 10;

    //是否在前台显示界面
    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    /**
     * Registers the listener again so the resumed activity receives delete-share events in place
     * of any activity registered later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        registerDeleteShareListener();
        Log.d(TAG, "onResume: " + getClass().getSimpleName());
    }

    /**
     * Closes any loading dialog so it is not left over the paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
        Log.d(TAG, "onPause: " + getClass().getSimpleName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentIntent = intent;
    }

    public Intent getCurrentIntent() {
        return currentIntent;
    }

    /**
     * The flag is set first, then pending messages are removed so no delayed MAINGET runs after
     * destroy. The listener is cleared only if the application still holds this activity's own;
     * one registered by a newer activity is left alone.
     */
    @CallSuper
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: " + getClass().getSimpleName());
        isActivityDestroyed = true;
        mainUIhandler.removeCallbacksAndMessages(null);
        detachPresenters();
        if (VelravikApplication.get().getDeleteShareListener() == deleteShareListener) {
            VelravikApplication.get().setDeleteShareListener(null);
        }
        DoorBellActivityStack.remove(this);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    /**
     * Each call creates and shows a new default loading dialog.
     */
    public void loading(){
        LoadingDialog.createDefault(this).show();
    }

    /**
     * Dismisses whichever dialog LoadingDialog.getDialog returns; does nothing when it returns
     * null.
     */
    public void cancelLoading(){
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) dialog.dismiss();
    }

}
