/*
 * Base activity that ties page lifecycle to app-wide services: the activity stack, network-state
 * broadcasts, loading dialogs, permission requests and presenter cleanup. onCreate records the
 * intent, pushes the page onto ActivityStack2 and applies the optional theme. onResume registers
 * the network receiver and onPause unregisters it, so only foreground pages react to connectivity
 * changes. Permission requests pass from the private checkPermission through PermissionHelper to
 * checkPermissionReal and then RxPermissions, ending in onGranted or onDenied. onDestroy detaches
 * registered Detachable objects, leaves the stack and logs memory use on a shared background
 * thread.
 */
package com.velravik.video.base.context;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libappad.R;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.garviza.app.arch.mvp.Detachable;
import com.lanlevio.adapter.lemon.DirectorApi;
import com.lanlevio.adapter.lemon.BaseCallbackView;
import com.lanlevio.adapter.lemon.PermissionHelper;
import com.lanlevio.adapter.lemon.PermissionHost;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.broadcast.NetworkStateBroadCastReceiver;
import com.velravik.video.tip.LoadingDialog;
import com.google.android.material.snackbar.Snackbar;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class BaseMVPActivity extends AppCompatActivity implements PermissionHost, BaseCallbackView {
    /**
     * One static single-thread executor serves every activity, so memory logs run in order and off
     * the main thread. The thread is a daemon, so it does not keep the JVM alive on its own.
     */
    private static final ExecutorService MEMORY_STAT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "memory-stat-log");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Resolved at runtime, so logs carry the concrete subclass name.
     */
    public String TAG = getClass().getSimpleName();
    //记住当前页面的intent
    private Intent currentIntent;
    protected PermissionHelper mPermissionHelper;
    private RxPermissions rxPermissions;
    //当前页面是否处于暂停状态，由Activity的onResume和onPause维护
    protected volatile boolean isActivityPaused;
    /**
     * Set false in onCreate and true at the start of onDestroy; read through
     * isActivityDestroyed().
     */
    private volatile boolean isActivityDestroyed;

    /**
     * Kept so showNetworkDisconnectedSnackbar can skip making a second bar while one is visible.
     */
    protected Snackbar snackbar;

    /**
     * A new receiver is created on each onResume and unregistered on each onPause.
     */
    private NetworkStateBroadCastReceiver mNetworkDisconnectedReceiver;


    /**
     * A HashSet, so an object registered twice is detached only once; the set is never cleared.
     */
    Set<Detachable> detachableList = new HashSet<>();

    private void detachPresenters() {
        if (detachableList.isEmpty()) {
            return;
        }
        for (Detachable detachable : detachableList) {
            detachable.detach();
        }
    }

    /**
     * 注册断网和网络恢复的广播接收器
     */
    private void registerNetDisconnectedBroadCast() {
        // Listens for both disconnect and recovery over LocalBroadcastManager, so only broadcasts
        // sent inside this app arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.network_disconnected");
        filter.addAction("com.velravik.video.network_recover");
        mNetworkDisconnectedReceiver = new NetworkStateBroadCastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkDisconnectedReceiver, filter);
    }


    /**
     * 解注册断网的广播接收器
     */
    private void unRegisterNetDisconnectedBroadCast() {
        // Guards the case where onPause runs before any onResume has created a receiver.
        if (mNetworkDisconnectedReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkDisconnectedReceiver);
    }


    @Override
    public void cancelLoading() {
        // Dismisses the dialog held by LoadingDialog.getDialog(), not a dialog owned by this
        // activity.
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public @Nullable
    Device checkDeviceNotNull(String deviceId) {
        // On a cache miss the page toasts and starts finishing, but null is still returned, so
        // callers must check it.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            toast(R.string.device_not_exist);
            //设备不存在时结束页面
            finishAfterTransition();
        }
        return device;
    }


    @Override
    public void checkPermission(int tag, int rationale, int requestCode, int type, String... permissions) {
        // Resolves the rationale string resource, then continues through the private
        // checkPermission below.
        checkPermission(tag, getResources().getString(rationale), requestCode, type, permissions);
    }

    public void checkPermissionReal(final int tag, final int requestCode, final int type, String... permission) {
        Log.w(TAG, "checkPermission tag: " + tag);
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        // Emits one combined result for all listed permissions; granted goes to onGranted,
        // otherwise the type code picks the reaction in onDenied.
        rxPermissions
                .requestEachCombined(permission)
                .subscribe(permissionResult -> {
                    Log.e(TAG, "permission:" + permissionResult.toString());
                    if (permissionResult.granted) {
                        onGranted(tag, permissionResult.name);
                    } else {
                        onDenied(tag, requestCode, permissionResult.shouldShowRequestPermissionRationale, permissionResult.name, type);
                    }
                });
    }

    /**
     * Returns the request without subscribing; nothing is asked until the caller subscribes. The
     * tag is only logged.
     */
    public Observable<Permission> checkPermissionSingle(String tag, String permission) {
        Log.w(TAG, "checkPermission tag: " + tag);
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions.requestEachCombined(permission);
    }

    /**
     * 获取全局的组件
     */
    @Override
    public AppDependencies getComponents() {
        // Logs on every call, including whether the application implements AppDependencies.
        android.util.Log.e(TAG, "getApplication():" + getApplication() + ",instanceof? " + (getApplication() instanceof AppDependencies));
        if (getApplication() instanceof AppDependencies) {
            return (AppDependencies) getApplication();
        }
        android.util.Log.e(TAG, "Application NOT implements Components interface.");
        return HQApplication.get();
    }


    /**
     * 根据 Class 和参数创建实例
     *
     * @param clazz Class 对象
     * @param <T>   对象类型
     * @return 指定类型实例
     */
    public <T> T getInstanceWithParams(Class<T> clazz, Object... args) {
        // Asks the director to create an instance with the given arguments, rather than fetching
        // one by class as getInstance does. Detachable results are registered for cleanup.
        Object instance = getDirector().createInstance(clazz, args);
        if (instance instanceof Detachable) {
            detachableList.add((Detachable) instance);
        }
        return (T) instance;
    }

    public void hideNetworkDisconnectedSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void loading() {
        // Builds and shows a default dialog on every call while not paused; there is no check for
        // one already showing.
        if (!isActivityPaused) {
            LoadingDialog.createDefault(this).show();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size changes with a rotation, so the cached screen info is refreshed before the
        // main body width is adjusted again.
        ScreenUtil.refreshScreenInfo(this);
        ScreenUtil.adjustWidth(findViewById(com.velravik.sdk.R.id.reactive_main_body));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Set before super.onCreate so Parcelables in the saved state load with this
            // activity's class loader.
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        super.onCreate(savedInstanceState);
        isActivityDestroyed = false;
        currentIntent = getIntent();
        // Pushed here and removed in onDestroy, so the stack holds each page only while it is
        // alive.
        ActivityStack2.push(this);
        // Runs inside onCreate, so a subclass must set the setTheme field before calling
        // super.onCreate or nothing is applied.
        setTheme();

        // 刷新屏幕信息
        ScreenUtil.refreshScreenInfo(this);
    }

    /**
     * 权限被拒绝后的处理
     */
    @Override
    public void onDenied(int tag, int requestCode, boolean shouldShowRequestPermissionRationale, String permission, int type) {
        // Type codes: 1 shows a rationale dialog, 2 a hint, 3 opens app settings and 5 finishes
        // the page. mPermissionHelper is built in checkPermissionReal before this runs.
        if (type == 1) {
            mPermissionHelper.showRationaleDialog(this, permission);
        } else if (type == 3) {
            mPermissionHelper.openAppSettings(this);
        } else if (type == 5) {
            this.finish();
        } else if (type == 2) {
            mPermissionHelper.showPermissionHint(this);
        }
    }

    @Override
    protected void onDestroy() {
        Log.w(TAG, "onDestroy ");
        // Flag first, then detach presenters and leave the stack, all before super.onDestroy tears
        // the activity down.
        isActivityDestroyed = true;
        detachPresenters();
        ActivityStack2.remove(this);
        logMemoryStat("onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getCurrentIntent sees the new intent; getIntent() keeps the launching one because
        // setIntent is not called.
        currentIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.w(TAG, "onPause ");
        isActivityPaused = true;
        // Both steps come after super.onPause; the receiver is removed so background pages ignore
        // network changes.
        cancelLoading();
        unRegisterNetDisconnectedBroadCast();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        registerNetDisconnectedBroadCast();
        // Logs memory each time the page returns to the foreground.
        logMemoryStat("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeated on every start so the width is set even without a configuration change.
        ScreenUtil.adjustWidth(findViewById(com.velravik.sdk.R.id.reactive_main_body));
    }

    public void setStatusBar(@ColorInt int color) {
        // Below API 23 (M) nothing is changed. setSystemUiVisibility replaces all existing UI
        // flags rather than adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            boolean lightStatus = isLightColor(color);
            if (lightStatus) {
                //设置状态栏是白底黑字的
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //设置状态栏是黑底白字的
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Off by default; a subclass sets it to opt in to the status bar colouring in setTheme().
     */
    protected boolean setTheme;

    public void setTheme() {
        if (!setTheme) {
            return;
        }
        // Masks out the night bits; UI_MODE_NIGHT_UNDEFINED matches neither case and leaves the
        // status bar as it is.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 浅色模式
                setStatusBar(getResources().getColor(com.velravik.sdk.R.color.hm_activity_bg_color));
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 深色模式
                setStatusBar(Color.BLACK);
                break;
        }
    }

    public void showNetworkDisconnectedSnackbar() {
        // Returns early so repeated disconnect broadcasts do not stack several snackbars.
        if (snackbar != null && snackbar.isShown()) {
            return;
        }
        // LENGTH_INDEFINITE keeps the bar up until the settings action or
        // hideNetworkDisconnectedSnackbar dismisses it.
        snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), R.string.net_disconnected_alert, Snackbar.LENGTH_INDEFINITE);
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.setAction(com.garviza.video.R.string.main_menu_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system settings screen and dismisses the bar.
                intent.setAction("android.settings.SETTINGS");
                startActivity(intent);
                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    public void toast(String msg) {
        // Text messages use the short duration, while the resource overload below uses the long
        // one.
        ToastUtil.showShortWithContext(this, msg);
    }

    private void checkPermission(int tag, String rationale, int requestCode, int type, String... permissions) {
        Log.w(TAG, "checkPermissionFirst " + isActivityPaused);
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        // The helper shows the rationale first; needFinishPage closes the page, otherwise the real
        // system request follows.
        mPermissionHelper.requestPermissions(this, rationale, needFinishPage -> {
            if (needFinishPage) {
                this.finish();
            } else {
                checkPermissionReal(tag, requestCode, type, permissions);
            }
        }, permissions);
    }

    public void toast(@StringRes int msg) {
        ToastUtil.showLongWithContext(this, getString(msg));
    }

    private boolean isLightColor(@ColorInt int color) {
        // Relative luminance runs from 0 to 1. White (1.0) counts as light and gets dark status
        // icons, while mid gray 0x808080 (about 0.22) counts as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    private void logMemoryStat(final String actionTag) {
        MEMORY_STAT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getMemoryStats needs API 23. Any exception is swallowed so logging can never
                    // crash the app.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Debug.MemoryInfo memStat = new Debug.MemoryInfo();
                        Debug.getMemoryInfo(memStat);
                        Log.i(TAG, "MemoryStat, action: " + actionTag + ", stat: " + memStat.getMemoryStats().toString());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 登记对象，页面销毁时自动解绑
     *
     * @param detachable 解绑接口
     * @param <T>        泛型，实现解绑接口
     * @return 传入的对象
     */
    public <T extends Detachable> T bindAutoClean(T detachable) {
        // The object is detached in onDestroy through detachPresenters.
        detachableList.add(detachable);
        return detachable;
    }

    public Intent getCurrentIntent() {
        return currentIntent;
    }

    public DirectorApi getDirector() {
        return getComponents().getDirector();
    }

    /**
     * 根据 Class 获取实例
     *
     * @param clazz Class 对象
     * @param <T>   对象类型
     * @return 指定类型实例
     */
    public <T> T getInstance(Class<T> clazz) {
        // Unlike getInstanceWithParams, the result is not registered for detach; use bindAutoClean
        // if it needs cleanup.
        Object instance = getDirector().getInstance(clazz);
        return (T) instance;
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    public boolean isGranted(String permission) {
        // Checks current state only and never prompts the user.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Deprecated
    protected boolean listenForceLogoutEvent() {
        return true;
    }



    @Override
    public void onGranted(int tag, String permission) {

    }
}
