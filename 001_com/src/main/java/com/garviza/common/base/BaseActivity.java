/*
 * Gives screens a shared base. It finds the dependency container from the application and tracks
 * presenters and Rx subscriptions, so onDestroy can detach and dispose them. When a screen is
 * rebuilt from saved state, it reads the PID, deviceid and productcode keys written by
 * onSaveInstanceState, and sends the user back to the launch screen if the device is no longer in
 * DeviceCache. On products with local mode, it registers as a connection observer in onCreate and
 * unregisters in onDestroy, and connection changes show or close a disconnect dialog. It also
 * shows loading dialogs, switches system bars, and on resume or configuration change sizes a main
 * body view and a button to a column grid on pads and folds.
 */
package com.garviza.common.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.activity.BasePluginLaunchActivity;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.LocalModeDialog;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.base.BaseHuaweiUIActivity;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.garviza.app.arch.mvp.Detachable;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.BaseCallbackView;
import com.lanlevio.adapter.lemon.DirectorApi;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.DisposableHelper;
import com.lanlevio.adapter.lemon.Callback3;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends BaseHuaweiUIActivity implements BaseCallbackView,
        LocalModeConnManager.LocalConnObserver {

    /**
     * On pads and folds one column is (screenWidthDp - 12) / 8, cut to an int. The button takes
     * the smallest span count from 3 to 6 whose width (column times spans, minus 12) is larger
     * than the text. For example, screenWidthDp 812 gives 100 per column, so 3 spans is 288 dp. A
     * text of 250 dp gets 288 dp, and a text of 400 dp gets 488 dp at 5 spans. If even 6 spans is
     * too narrow, the loop ends with the 6-span width still in screenCellWidthDp. On phones the
     * button wraps its content, with a minimum of 180 dp.
     */
    public static void updateButtonWidth(TextView view) {
        if (view == null) {
            return;
        }
        // The text is measured in pixels and converted to dp so it can be compared with the dp
        // grid widths below.
        int textWidth = ScreenUtil.pxToDpInt((int) view.getPaint().measureText(view.getText().toString()));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (ScreenUtil.isPadOrFoldScreen(view.getContext())) {
            int spans = 3;
            int screenCellWidthDp = 0;
            for (spans = 3;  spans <= 6; spans++) {
                screenCellWidthDp = (int) ((ScreenUtil.screenWidthDp - 12) / 8.0f) * spans - 12;
                if (screenCellWidthDp > textWidth) {
                    break;
                }
            }
            layoutParams.width = ScreenUtil.dpToPxInt(screenCellWidthDp);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setMinWidth(ScreenUtil.dpToPxInt(HW_WIDTH_DP_BUTTON));
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Number of the eight grid columns that updateViewWidth gives the main body view.
     */
    protected static final int HW_WIDTH_COLUMNS_MAIN_VIEW = 6;
    /**
     * Minimum button width in dp on phones, converted to pixels before use.
     */
    private static final int HW_WIDTH_DP_BUTTON = 180;

    /**
     * When false, onCreate skips all saved-state checks, so a rebuilt screen never redirects or
     * finishes itself.
     */
    protected boolean reStartToDeviceHome = true;
    public static final String LOGIN_ERROR_HW = "-22001";
    /**
     * Created on first use by addDisposed; every entry is disposed and the list cleared in
     * onDestroy.
     */
    protected ArrayList<Disposable> disposables;
    /**
     * Set to true whenever onCreate finishes a rebuilt screen, so a subclass can see after
     * super.onCreate returns that this instance is already closing.
     */
    protected boolean rebuildAndFinishThis = false;
    /**
     * Both fragment fields are overwritten on every replaceFragment call and hold only the last
     * transaction.
     */
    FragmentManager supportFragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Holds presenters from getInstanceWithParams and addDetachable; onDestroy detaches each
     * through detachPresenters.
     */
    List<Detachable> detachableList = new ArrayList<>();

    /**
     * Read in both onCreate and onDestroy. Observer registration and removal only pair up if it
     * has the same value at both calls, so set it before super.onCreate.
     */
    private boolean needDealLocalModeStatus = true;
    /**
     * Kept so that at most one disconnect dialog is shown at a time.
     */
    private LocalModeDialog localModeDialog;
    /**
     * Kept so onDestroy can clear the application's listener only when it is still this screen's
     * own callback.
     */
    private Callback3 deleteShareCallback;
    /**
     * Broadcast action and extras sent from onResume and onPause.
     */
    private static final String UPDATE_HOST_FOREGROUND_STATE = "com.garviza.smarthome.foreground";
    private static final String EXTRA_FOREGROUND = "foreground";
    private final static String EXTRA_TS = "ts";

    /**
     * This view is resized on every resume and configuration change. setContentView replaces it
     * when the layout has a reactive_main_body view.
     */
    public void setNeedUpdateWidthView(View mNeedUpdateWidthView) {
        this.needUpdateWidthView = mNeedUpdateWidthView;
    }

    public void setNeedUpdateWidthButton(TextView mNeedUpdateWidthButton) {
        this.needUpdateWidthButton = mNeedUpdateWidthButton;
    }

    private View needUpdateWidthView;
    private TextView needUpdateWidthButton;

    public BaseActivity() {
    }

    public void setNeedDealLocalModeStatus(boolean needDealLocalModeStatus) {
        this.needDealLocalModeStatus = needDealLocalModeStatus;
    }

    public boolean isNeedDealLocalModeStatus() {
        return needDealLocalModeStatus;
    }

    /**
     * Uses the application when it implements AppDependencies, otherwise
     * VelravikApplication.get().
     */
    @Override
    public AppDependencies getComponents(){
        if(getApplication() instanceof  AppDependencies){
            return (AppDependencies)getApplication();
        }else {
            return VelravikApplication.get();
        }
    }

    /**
     * Unlike getInstanceWithParams, the result is not registered for detaching in onDestroy.
     */
    public <T> T getInstance(Class<T> type) {
        return getDirector().getInstance(type);
    }

    public DirectorApi getDirector(){
        return getComponents().getDirector();
    }

    /**
     * The cast is unchecked, so a wrong type argument fails only where the caller uses the result.
     * A Detachable result is added to detachableList.
     */
    public <T> T getInstanceWithParams(Class<T> type, Object... params) {
        Object instance = getDirector().createInstance(type, params);
        if (instance instanceof Detachable) {
            detachableList.add((Detachable) instance);
        }
        return (T) instance;
    }

    public void addDetachable(Detachable presenter) {
        detachableList.add(presenter);
    }

    public void detachPresenters() {
        if (detachableList == null || detachableList.isEmpty()) {
            return;
        }
        for (Detachable presenter : detachableList) {
            presenter.detach();
        }
    }

    /**
     * On a normal start, clears the application's isDelete flag. When rebuilt from saved state
     * with reStartToDeviceHome set, it restores the product feature and checks that the saved
     * device still exists. If the device is gone, it restarts at the launch screen; it also
     * finishes when the application is missing or marked deleted. super.onCreate always gets null,
     * so the framework does not restore fragments from the saved bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null && reStartToDeviceHome) {
            String pid = savedInstanceState.getString("PID");
            String productCode = savedInstanceState.getString("productcode");
            Log.i(TAG, "onCreate savedInstanceState pid: " + pid);
            // The PID is used only when no product feature is loaded. Otherwise a non-empty
            // product code is applied, even over a feature that is already loaded. For example,
            // feature present and productcode "X" leads to initProductFeature("X").
            if (ProductFeature.get() == null
                    && !TextUtils.isEmpty(pid)) {
                AppHelper.initFeatureFromPid(pid, TAG);
            } else if (!TextUtils.isEmpty(productCode)) {
                AppHelper.initProductFeature(productCode, TAG);
            }
            String deviceid = savedInstanceState.getString("deviceid");

            Device device = DeviceCache.getInstance().getDevice(deviceid);

            Log.i(TAG, "onCreate savedInstanceState deviceid: " + deviceid + "   " + (device == null));
            // Plugin launch screens stay open even when the device is no longer cached.
            if (device == null && !(this instanceof BasePluginLaunchActivity)) {
                //如果是从后台重新启动的，切DeviceCache里面已经找不到设备了，则重启到启动页
                Log.i(TAG, "onCreate savedInstanceState start: ");
                Intent intent = new Intent();

                DataApplication dataApplication = VelravikApplication.get();
                // Both branches open the same launch screen. The flavor check only decides whether
                // restartTag carries the PID or the product code.
                if (DataApplication.isFlavorHuaWei()) {
                    intent.setClass(BaseActivity.this, AppHelper.getSmartHomeManager2().getLaunchActivity());
                    intent.putExtra("restartTag", pid);
                } else {
                    intent.setClass(BaseActivity.this, AppHelper.getSmartHomeManager2().getLaunchActivity());
                    intent.putExtra("restartTag", productCode);
                }

                startActivity(intent);
                finish();
                // The flag is set after finish so code that runs after super.onCreate can skip
                // setup.
                rebuildAndFinishThis = true;

            } else {
                DataApplication dataApplication = VelravikApplication.get();
                if (dataApplication == null) {
                    Log.e(TAG, "onCreate savedInstanceState not start unexpected null application");
                    finish();
                    rebuildAndFinishThis = true;
                } else {
                    Log.i(TAG, "onCreate savedInstanceState not start  isDelete "
                            + dataApplication.isDelete);
                    // A set isDelete flag also ends a rebuilt screen whose device was found.
                    if (dataApplication.isDelete) {
                        finish();
                        rebuildAndFinishThis = true;
                    }
                }
            }
        } else {
            DataApplication dataApplication = VelravikApplication.get();
            if (dataApplication != null) {
                // A fresh launch resets the flag, so a later rebuild is not finished by an old
                // deletion.
                dataApplication.isDelete = false;
            }
        }
        super.onCreate(null);
        android.util.Log.i(TAG, "VelravikApplication.get() == null ? " + (VelravikApplication.get() == null));

        // The observer key is the application's getDnDeviceId; onDestroy removes with the same
        // call.
        if (null != ProductFeature.get() && needDealLocalModeStatus) {
            if (ProductFeature.get().isSupportLocalMode()) {
                LocalModeConnManager.INSTANCE
                        .addObserver(VelravikApplication.get().getDnDeviceId(), this);
            }
        }
    }

    /**
     * Runs cleanup before super.onDestroy in this order: unregister the local mode observer,
     * release the delete listener, detach presenters, then dispose subscriptions.
     */
    @Override
    public void onDestroy() {
        if (null != ProductFeature.get() && needDealLocalModeStatus) {
            if (ProductFeature.get().isSupportLocalMode()) {
                LocalModeConnManager.INSTANCE
                        .removeObserver(VelravikApplication.get().getDnDeviceId(), this);
            }
        }
        DataApplication dataApplication = VelravikApplication.get();
        // The identity check matters because a screen resumed after this one may have put in its
        // own listener, and that one must stay.
        if (dataApplication != null && dataApplication.getDeleteShareListener() == deleteShareCallback) {
            dataApplication.setDeleteShareListener(null);
        }
        detachPresenters();
        if (disposables != null) {
            for (Disposable disposable: disposables) {
                DisposableHelper.INSTANCE.dispose(disposable);
            }
            disposables.clear();
        }
        super.onDestroy();
    }

    /**
     * Writes the PID, deviceid and productcode keys that onCreate reads. With no product feature
     * nothing is written, so a rebuild sees all three as null.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (ProductFeature.get() != null) {
            String pid = ProductFeature.get().getPid();
            outState.putString("PID", pid);
            Log.i(TAG, "onSaveInstanceState pid: " + pid);
            Device device = ProductFeature.get().getDevice();
            if (device != null) {
                String deviceId = device.getDeviceId();
                outState.putString("deviceid", deviceId);
                final String productcode = device.getProductCode();
                outState.putString("productcode", productcode);
                Log.i(TAG, "onSaveInstanceState deviceId: " + deviceId
                        + "  productcode " + productcode);

            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // super still restores the window's view state here; this override only adds a log of the
        // saved PID.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String pid = savedInstanceState.getString("PID");
            Log.i(TAG, "onRestoreInstanceState pid: " + pid);
        }
    }

    public void onGetGarvizaBigModelUrl(String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RemoteControl", "setDeleteShareListener");
        DataApplication dataApplication = VelravikApplication.get();
        if (dataApplication != null) {
            // The listener is set on every resume and cleared at destroy if still this one. The delete
            // callback goes through notifyDeleteShare, which shows a toast and clears the whole activity stack.
            deleteShareCallback = () -> {
                Log.d("RemoteControl", "onDeleteShare");
                notifyDeleteShare();
            };
            dataApplication.setDeleteShareListener(deleteShareCallback);
        }
        // For the FenraVio flavor, foreground state goes out as a broadcast. The
        // elapsedRealtimeNanos stamp is monotonic, so a receiver can order the true/false pairs
        // sent when one screen pauses and another resumes.
        if(DataApplication.isFlavorFenraVio()) {
            Intent intent = new Intent(UPDATE_HOST_FOREGROUND_STATE);
            intent.putExtra(EXTRA_FOREGROUND, true);
            intent.putExtra(EXTRA_TS, SystemClock.elapsedRealtimeNanos());
            this.sendBroadcast(intent);
            Log.d(TAG, "isFlavorFenraVio sendBroadcast UPDATE_HOST_FOREGROUND_STATE true");
        }

        // Must run before the two width updates, since both read ScreenUtil.screenWidthDp.
        ScreenUtil.refreshScreenInfo(getApplicationContext());
        updateViewWidth(needUpdateWidthView);
        updateButtonWidth(needUpdateWidthButton);

    }

    @Override
    public void onPause() {
        // The false broadcast goes out before super.onPause, pairing with the true sent from
        // onResume.
        if(DataApplication.isFlavorFenraVio()) {
            Intent intent = new Intent(UPDATE_HOST_FOREGROUND_STATE);
            intent.putExtra(EXTRA_FOREGROUND, false);
            intent.putExtra(EXTRA_TS, SystemClock.elapsedRealtimeNanos());
            this.sendBroadcast(intent);
            Log.d(TAG, "isFlavorFenraVio sendBroadcast UPDATE_HOST_FOREGROUND_STATE false");
        }
        super.onPause();
    }

    /**
     * runOnUiThread lets this be called from any thread; it runs the block at once on the main
     * thread and posts it otherwise. Clearing ActivityStack2 closes every tracked screen, not just
     * this one.
     */
    public void notifyDeleteShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RemoteControl", "notifyDeleteShare");
                ToastUtil.showShortRes(BaseActivity.this, R.string.delete_by_owner);
                ActivityStack2.clearAll();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        setTitleViewLayout(findViewById(R.id.rl_title));
    }

    /**
     * Nothing is shown while the screen is paused. Pressing back on this dialog clears the whole
     * activity stack. Returning false leaves the key unconsumed, so the dialog's own back handling
     * still runs.
     */
    public void showloading() {

        Log.d(TAG, "showloading isPause: " + isActivityPaused());

        if (!isActivityPaused()) {

            LoadingDialog ld = LoadingDialog.createDefault(this);
            Log.d(TAG, "showloading ld: " + ld.hashCode());
            ld.setCanceledOnTouchOutside(false);
            ld.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.d(TAG, "showloading click KEYCODE_BACK !");
                    ActivityStack2.clearAll();
                }
                return false;
            });


            ld.show();
        }

    }

    /**
     * The shorter overloads pass no delay, the default loading text and an empty callback to the
     * full form.
     */
    public void showLoadingCommon() {
        showLoadingCommon(false, 0L, getString(R.string.loading), () -> {
        });
    }

    public void showLoadingCommon(boolean cancelableOnBack) {
        showLoadingCommon(cancelableOnBack, 0L, getString(R.string.loading), () -> {
        });
    }

    public void showLoadingCommon(boolean cancelableOnBack, long delayInterval) {
        showLoadingCommon(cancelableOnBack, delayInterval, getString(R.string.loading), () -> {
        });
    }

    public void showLoadingCommon(boolean cancelableOnBack, String message) {
        showLoadingCommon(cancelableOnBack, 0L, message, () -> {
        });
    }

    /**
     * The dialog cannot be cancelled in the usual way; back closes it only when cancelableOnBack
     * is true. With a positive delay, for example 3000, a main-thread task checks after 3 s that
     * the dialog is still showing and the screen is not destroyed, then runs the callback and
     * dismisses. If the dialog was closed earlier, the callback never runs. Nothing is shown while
     * paused.
     */
    public void showLoadingCommon(boolean cancelableOnBack, long delayInterval, String message, Runnable callback) {

        if (!isActivityPaused()) {

            LoadingDialog ld = LoadingDialog.createDefault(this);
            ld.setMessage(message);
            ld.setCanceledOnTouchOutside(false);
            ld.setCancelable(false);

            ld.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelableOnBack) {
                    ld.dismiss();
                }
                return false;
            });
            if (delayInterval > 0L) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (ld.isShowing() && !isDestroyed()) {
                        if (callback != null){
                            callback.run();
                        }
                        ld.dismiss();
                    }
                }, delayInterval);
            }

            ld.show();
        }

    }

    @Override
    public void loading() {

    }

    /**
     * Acts on whatever dialog LoadingDialog.getDialog returns, not on one held by this screen, and
     * skips the dismiss once the screen is destroyed. hideLoading2 below does the same.
     */
    @Override
    public void cancelLoading() {
        runOnUiThread(() -> {
            LoadingDialog ld = LoadingDialog.getDialog();
            if (ld != null) {
                if (!isDestroyed()) {
                    ld.dismiss();
                }
            }
        });

    }

    public void hideLoading2() {
        runOnUiThread(() -> {
            LoadingDialog ld = LoadingDialog.getDialog();
            if (ld != null && !isDestroyed()) {
                ld.dismiss();
            }
        });
    }

    public void doBeforeShowErrorDialog() {

    }

    /**
     * Returns early while a disconnect dialog is already showing. A new dialog gets the open-WLAN
     * text when Wi-Fi is off.
     */
    public void showLocalModeDisconnectDialog() {
        if (localModeDialog != null && localModeDialog.isShowing()) {
            return;
        }
        localModeDialog = DialogHelper.INSTANCE.createLocalModeDisconnectDialog(this);
        if (!LocalModeConnManager.INSTANCE.isWifiEnabled2(this)) {
            localModeDialog.setDisconnectTv(R.string.please_open_wlan);
        }
        localModeDialog.show();
    }

    public void closeLocalModeDisconnectDialog() {
        if (localModeDialog != null && localModeDialog.isShowing()) {
            localModeDialog.dismiss();
        }
    }

    /**
     * Dialog work goes through runOnUiThread since the callback thread is not fixed.
     * LocalConnected closes the dialog. LocalDisconnect shows it only when the screen is not
     * paused, the manager is not local-ready and the previous status was not LocalConnecting. For
     * example, connected then disconnected shows it, but connecting then disconnected does not.
     * Other statuses are ignored.
     */
    @Override
    public void onLocalModeConnChanged(@NonNull String deviceId,
                                       @NonNull LocalModeConnManager.LocalConnStatus status,
                                       @NonNull LocalModeConnManager.LocalConnStatus lastStatus) {

        Log.i(TAG, "onLocalModeConnChanged deviceId " + deviceId + " status =" + status + "lastStatus = " + lastStatus);
        switch (status) {
            case LocalConnected:
                runOnUiThread(this::closeLocalModeDisconnectDialog);
                break;
            case LocalDisconnect:
                if (!isActivityPaused && !LocalModeConnManager.INSTANCE.isLocalReady()) {
                    if (lastStatus != LocalModeConnManager.LocalConnStatus.LocalConnecting) {
                        runOnUiThread(() -> {
                            showLocalModeDisconnectDialog();
                        });
                    }
                }
                break;
            default:
                break;
        }

    }


    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode lets a swipe bring the bars back briefly before they hide again.
        // The layout flags keep content drawn under the bars so it does not jump.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Rotation or folding handled without recreating the screen re-runs both width updates.
        super.onConfigurationChanged(newConfig);
        updateViewWidth(needUpdateWidthView);
        updateButtonWidth(needUpdateWidthButton);
    }

    public void showBottomUIMenu() {
        //显示虚拟按键
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        // Reverses hideBottomUIMenu's flags, then applies setTranslucentStatus.
        decorView.setSystemUiVisibility(uiOptions);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        Log.d(TAG, "showBottomUIMenu, is timeAxis");
        setTranslucentStatus();
    }

    public void setBaseTranslucentStatus() {
        Window window = this.getWindow();
        // The translucent flag is cleared and the draw-bar-backgrounds flag added because
        // setStatusBarColor only takes effect under those two conditions. This gives a transparent
        // bar with content laid out beneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void replaceFragment(Fragment fragment, int layoutId, String tag) {
        supportFragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        Log.d(TAG, "replaceFragment tag" + tag + " isAdded  " + fragment.isAdded());
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // if the screen is later restored.
        fragmentTransaction.replace(layoutId, fragment, tag).commitAllowingStateLoss();
    }

    public void addDisposed(Disposable one) {
        // Only creating the list is synchronized; the add itself runs outside the lock.
        synchronized (this) {
            if (disposables == null) {
                disposables = new ArrayList<>();
            }
        }
        disposables.add(one);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // If the inflated layout has reactive_main_body, it becomes the view sized on resume. The
        // same lookup runs in both overloads.
        View mainHw = findViewById(R.id.reactive_main_body);
        if (null != mainHw) {
            needUpdateWidthView = mainHw;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View mainHw = findViewById(R.id.reactive_main_body);
        if (null != mainHw) {
            needUpdateWidthView = mainHw;
        }
    }

    /**
     * On pads and folds the view gets 6 of the 8 columns plus 12 dp. For example, screenWidthDp
     * 812 gives 100 per column and a width of 612 dp. On phones it fills its parent.
     */
    public void updateViewWidth(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (ScreenUtil.isPadOrFoldScreen(this)) {
            float widthPerSpan = (ScreenUtil.screenWidthDp - 12) / 8.0f;
            int viewWidth = ScreenUtil.dpToPxInt((int)(widthPerSpan * HW_WIDTH_COLUMNS_MAIN_VIEW) + 12);
            layoutParams.width = viewWidth;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(layoutParams);
    }
}
