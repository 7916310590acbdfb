/*
 * Base fragment for video screens that keeps its host as a FragmentActivity. It shows an error tip
 * dialog and a full-screen blank dialog at most once at a time, guarded by boolean flags, and
 * places popups above or below an anchor view depending on orientation. Each flag is set when its
 * dialog is shown and cleared only by that dialog's dismiss path, so a show call made while the
 * flag is set is ignored.
 */
package com.garviza.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentActivity;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.DialogUtils;
import com.lanlevio.adapter.lemon.DisplayCutoutHelper;
import com.velravik.sdk.platform.entity.device.Device;

public abstract class BaseVideoFragment1 extends BaseHomeFragment {

    public String mDeviceId;
    /**
     * Read by showPopWindow; the default is portrait, and nothing in this class changes it.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;//默认竖屏

    protected FragmentActivity mActivity;

    protected Dialog dialogTemp;

    private LoadingDialog mFullScreenBlankDialog;
    private boolean isShowErrorDialog = false;
    private boolean isShowFullScreenBlankDialog = false;
    @Deprecated(since = "\u6b64\u5bf9\u8c61\u53ea\u4e8e\u534e\u4e3a\u63d2\u4ef6\u56fa\u4ef6\u66f4\u65b0\u5904\u8fdb\u884c\u66f4\u65b0\uff0c\u4e0d\u80fd\u7528\u5b83\u83b7\u53d6\u6570\u636e")
    protected  Device device;

    public void dismissFullScreenBlankDialog() {

        // The flag is cleared only when the dialog exists and is showing at the moment of the
        // call.
        if (mFullScreenBlankDialog != null && mFullScreenBlankDialog.isShowing()) {
            mFullScreenBlankDialog.dismiss();
            isShowFullScreenBlankDialog = false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity;
        // showErrorDialog relies on this field being set.
        mActivity = (FragmentActivity) context;
    }

    public void setupCutoutMode() {
        Activity activity = getActivity();
        // Returns early when the fragment is detached or the activity has no window, since there
        // are then no layout attributes to change.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams, 1);
            window.setAttributes(layoutParams);
        }
    }

    public void showErrorDialog(final String errorMsg) {
        Log.i(TAG, "showErrorDialog() " + errorMsg + "  " + isOnPause);
        // Skipped while the fragment is paused, and also while a previous error dialog is still
        // open.
        if (isOnPause) {
            return;
        }

        if (isShowErrorDialog) {
            return;
        }
        // The flag is set on the calling thread before the dialog is posted, so a second call made
        // before the UI thread runs is also rejected; only the dialog's dismiss callback clears
        // it.
        isShowErrorDialog = true;
        Log.i(TAG, "showErrorDialog()22222");
        mActivity.runOnUiThread(() -> {
            DialogUtils.createTipDialog(getString(R.string.feature_tip), errorMsg, mActivity, false, dialog -> {
                Log.i(TAG, "dismiss " + errorMsg);
                isShowErrorDialog = false;
            }).show();
        });
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void checkAutoUpdateStatus(String deviceId, int status){

    }

    /**
     * 全屏，用一个空白的dialog遮盖
     */
    public void showFullScreenBlankDialog() {
        if (isShowFullScreenBlankDialog) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        isShowFullScreenBlankDialog = true;
        mFullScreenBlankDialog = new ShieldHomeKeyLoadingDialog(getContext());
        mFullScreenBlankDialog.setBlankDialog();
        mFullScreenBlankDialog.setCanceledOnTouchOutside(false);
        mFullScreenBlankDialog.setCancelable(false);
        // Consumes the back key so it cannot close the blank dialog; all other keys fall through
        // to the default handling.
        mFullScreenBlankDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        mFullScreenBlankDialog.show();
        // Keeps a reference to the blank dialog in the protected dialogTemp field.
        dialogTemp = mFullScreenBlankDialog;
    }

    public void showPopWindow(PopupWindow popupWindow, View parent) {
        // popupWindow HorizontalPos 横向位置
        VelravikApplication velravikApplication = VelravikApplication.get();

        int[] locaitons = new int[2];
        parent.getLocationInWindow(locaitons);
        int locationX = 0;
        int locationY = 0;

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE || OrientationHelper.INSTANCE.isPadLandscape()) {
            // Centres the popup over the anchor in window coordinates: with anchor x 100, anchor
            // width 40 and popup width 200, x is 100 - 100 + 20 = 20. The top is placed so the
            // popup's bottom edge lands 28 dp below the anchor's top.
            locationX = locaitons[0] - popupWindow.getWidth() / 2 + parent.getMeasuredWidth() / 2;
            locationY = locaitons[1] - popupWindow.getHeight() + ScreenUtil.dpToPxContext(velravikApplication, 28.0F);
            Log.d(TAG, "showPopWindow, land, locationX=" + locationX + ", locationY=" + locationY);
            popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, locationX, locationY);
        } else {
            // Offsets here are relative to the anchor's bottom-left corner: the same centring
            // term, plus a negative y that shifts the popup up 28 dp from the anchor's bottom
            // edge.
            locationX = -popupWindow.getWidth() / 2 + parent.getMeasuredWidth() / 2;
            locationY = -ScreenUtil.dpToPxContext(velravikApplication, 28.0F);
            Log.d(TAG, "showPopWindow, locationX=" + locationX + ", locationY=" + locationY);
            PopupWindowCompat.showAsDropDown(popupWindow, parent, locationX, locationY, Gravity.START);
        }
    }

    /**
     * Empty hook for subclasses; the base class does not resize anything.
     */
    public  void setSizeForIjkPlayerFragment(ViewGroup.LayoutParams layoutParams){

    }
}
