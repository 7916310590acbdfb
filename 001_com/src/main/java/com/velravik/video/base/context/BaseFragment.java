/*
 * Base fragment that bundles a loading dialog, two permission-request paths and cleanup of
 * registered Detachable objects. Objects added through bindAutoClean or getInstance are detached
 * in onDestroy. The onPause and onResume methods keep a paused flag, and loading() uses it to
 * avoid showing a dialog on a page the user has left. The first permission path runs through
 * PermissionHelper.requestPermissions, then RxPermissions, and ends in onGranted(tag, name) or
 * onDenied(tag, ...). The second asks for each permission separately and ends in
 * onGranted(Permission) or onDenied(Context, ...).
 */
package com.velravik.video.base.context;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Config;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.garviza.app.arch.mvp.Detachable;
import com.lanlevio.adapter.lemon.DirectorApi;
import com.lanlevio.adapter.lemon.BaseCallbackView;
import com.lanlevio.adapter.lemon.PermissionHelper;
import com.lanlevio.adapter.lemon.PermissionHost;
import com.velravik.video.permission.IPermission;
import com.velravik.video.tip.LoadingDialog;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements PermissionHost, BaseCallbackView, IPermission {
    private static final String TAG = "BaseFragment";

    /**
     * 所有实例共用一个loadId，每次创建LoadingDialog时加1。
     */
    private static int loadId = 0;
    /**
     * Null whenever no dialog is held; loading() only builds a new one while this is null.
     */
    private LoadingDialog loadingDialog;

    private RxPermissions rxPermissions;
    private PermissionHelper mPermissionHelper;
    /**
     * True between onPause and onResume; loading() reads it so a dialog cannot open while the
     * fragment is paused.
     */
    private volatile boolean isActivityPaused;
    /**
     * Filled by bindAutoClean and getInstance and never cleared; a List keeps duplicates, so an
     * object added twice gets detach() twice.
     */
    List<Detachable> detachableList = new ArrayList<>();


    @Override
    public void cancelLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void checkPermission(int tag, int rationale, int requestCode, int type, String... permissions) {
        // Turns the rationale string resource into text before handing off to the private
        // overload.
        checkPermission(tag, getResources().getString(rationale), requestCode, type, permissions);
    }

    /**
     * RxPermissions and PermissionHelper are created lazily on first use, so onDenied below can
     * rely on the helper after this call. requestEachCombined emits one result that covers all the
     * given permissions; its name field is what reaches onGranted or onDenied.
     */
    public void checkPermissionReal(final int tag, final int requestCode, final int type, String... permission) {
        Log.w(TAG, "checkPermission tag: " + tag);
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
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
     * 登记对象，页面销毁时自动解绑
     *
     * @param detachable 解绑接口
     * @param <T>        泛型，实现解绑接口
     * @return 传入的对象
     */
    public <T extends Detachable> T bindAutoClean(T detachable) {
        detachableList.add(detachable);
        return detachable;
    }

    /**
     * Called from onDestroy before super, so presenters drop their view reference while the
     * fragment still exists.
     */
    public void detachPresenters() {
        if (detachableList.isEmpty()) {
            return;
        }
        for (Detachable detachable : detachableList) {
            detachable.detach();
        }
    }

    /**
     * 获取全局的组件
     */
    @Override
    public AppDependencies getComponents() {
        // Falls back to HQApplication.get() both when the fragment is detached (getActivity()
        // null) and when the application does not implement AppDependencies.
        if (getActivity() != null) {
            Application application = getActivity().getApplication();
            if (application instanceof AppDependencies) {
                return (AppDependencies) application;
            }
        }
        android.util.Log.e(TAG, "Application NOT implements Components interface.!!!!!!!!");
        return HQApplication.get();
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
        Object instance = getDirector().getInstance(clazz);
        // Detachable results are registered so onDestroy detaches them without a separate
        // bindAutoClean call.
        if (instance instanceof Detachable) {
            this.detachableList.add((Detachable) instance);
        }
        return (T) instance;
    }

    @Override
    public void loading() {
        if (!isActivityPaused && loadingDialog == null) {
            // Pre-increment makes the first dialog's id 1; the counter is static, so ids keep
            // rising across every fragment instance.
            loadingDialog = LoadingDialog.create(getActivity(), ++loadId, null);
            if (loadingDialog.getWindow() != null) {
                // Gives the dialog an ordinary application window type.
                loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Set before super.onCreate so Parcelable entries in the saved state are read with
            // this fragment's class loader.
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 权限被拒绝后的处理
     */
    @Override
    public void onDenied(int tag, int requestCode, boolean shouldShowRequestPermissionRationale, String permission, int type) {
        // Type codes: 1 shows a rationale dialog, 3 opens the app settings, 5 closes the host
        // activity; any other value does nothing. mPermissionHelper is non-null on the
        // checkPermissionReal path.
        if (type == 1) {
            mPermissionHelper.showRationaleDialog(getActivity(), permission);
        } else if (type == 3) {
            mPermissionHelper.openAppSettings(getActivity());
        } else if (type == 5) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        detachPresenters();
        super.onDestroy();
    }

    @Override
    public void onGranted(int tag, String permission) {

    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        // Drops any visible dialog, and the paused flag stops loading() from creating another one
        // until onResume.
        cancelLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * PermissionHelper shows the rationale first; its callback either closes the activity
     * (needFinishPage) or continues to the real system request.
     */
    private void checkPermission(int tag, String rationale, int requestCode, int type, String... permissions) {
        Log.w(TAG, "checkPermissionFirst " + isActivityPaused);
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        mPermissionHelper.requestPermissions(getActivity(), rationale, needFinishPage -> {
            if (needFinishPage) {
                getActivity().finish();
            } else {
                checkPermissionReal(tag, requestCode, type, permissions);
            }
        }, permissions);
    }
    /** Requests each permission on its own; the result goes to onGranted or onDenied. */
    @Override
    public void checkPermission(final int promptStyle, String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        for (String permission : permissions) {
            // Subscribing once per permission means a call with three permissions can produce
            // three separate onGranted or onDenied callbacks.
            rxPermissions.requestEachCombined(permission).subscribe(p -> {
                // Copies the rxpermissions3 result into the Permission type these callbacks take.
                Permission per = new Permission(p.name, p.granted, p.shouldShowRequestPermissionRationale);
                if (per.granted) {
                    onGranted(per);
                } else {
                    onDenied(getContext(), per, promptStyle);
                }
            });
        }
    }

    @Override
    public void onGranted(Permission per) {
    }

    /** Tells the user about the denial in the given prompt style; Style_Exit closes the page. */
    @Override
    public void onDenied(Context context, Permission per, int promptStyle) {
        // Created here too, because this path can run without checkPermissionReal ever having
        // built the helper.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        // A fragment detached before the result arrives has no activity to show a hint on, so the
        // denial is dropped.
        if (getActivity() == null) {
            return;
        }
        // Toast and SnackBar styles both map to the same helper hint.
        if (promptStyle == Style_Toast || promptStyle == Style_SnackBar) {
            mPermissionHelper.showPermissionHint(getActivity());
        } else if (promptStyle == Style_Dialog) {
            mPermissionHelper.showRationaleDialog(getActivity(), per.name);
        } else if (promptStyle == Style_Exit) {
            getActivity().finish();
        }
    }
}
