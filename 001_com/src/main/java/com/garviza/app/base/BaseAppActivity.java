/*
 * Base activity that keeps itself in ActivityStack from create to destroy, shows and hides the
 * shared loading dialog, and puts up a dialog when the network drops. When
 * shouldRegisterNetReceiver is set, a local broadcast receiver for the two network actions is
 * registered in onResume and unregistered in onPause, so it listens only while the activity is in
 * the foreground. The network dialog's OK button opens the system settings screen. The
 * startActivity overloads pack fixed extra keys into the Intent.
 */
package com.garviza.app.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.others.AppNetworkStateBroadCastReceiver;
import com.garviza.appalcidae.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.ActivityStack2;

public class BaseAppActivity extends BaseActivity {
    /**
     * Replaced by a new instance on every registration; unregistering always removes the most
     * recently created one.
     */
    public AppNetworkStateBroadCastReceiver networkReceiver;
    public AppCommonDialog networkDisconnectedDialog;
    /**
     * Defaults to false, so a subclass must set it before onResume runs or no network receiver is
     * registered.
     */
    public boolean shouldRegisterNetReceiver;

    /**
     * 启动系统设置
     */
    private void goToSystemSettings(AppCommonDialog commonDialog, View textView, AppCommonDialog.BUTTON btn) {
        // The dialog closes for any button; only OK goes on to open the general system settings
        // screen.
        commonDialog.dismiss();
        if (btn == AppCommonDialog.BUTTON.OK) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }

    }

    @Override
    public void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        // Null when no loading dialog exists, so cancelling is harmless when nothing is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideNetworkDisconnectedSnackbar() {
        if (networkDisconnectedDialog != null && networkDisconnectedDialog.isShowing()) {
            networkDisconnectedDialog.dismiss();
        }
    }

    @Override
    public void loading() {
        // While paused no loading dialog is shown, so a call made then has no effect.
        if (!isActivityPaused) {
            LoadingDialog.createDefault(this).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate so they are already in place when the base
        // class's onCreate runs.
        reStartToDeviceHome = false;
        setNeedDealLocalModeStatus(false);
        super.onCreate(savedInstanceState);
        ActivityStack2.removeActivity(this, false);
        ActivityStack.addActivity(this);
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the base teardown so none stays attached to the window of a
        // destroyed activity.
        cancelLoading();
        hideNetworkDisconnectedSnackbar();
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterNetDisconnectedBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetDisconnectedBroadCast();
    }

    /**
     * 注册网络广播
     */
    public final void registerNetDisconnectedBroadCast() {
        // With the flag off, neither the receiver nor the filter is created.
        if (!shouldRegisterNetReceiver) {
            return;
        }
        IntentFilter leAUingIntentFilter = new IntentFilter();
        leAUingIntentFilter.addAction("com.velravik.video.network_disconnected");
        leAUingIntentFilter.addAction("com.velravik.video.network_recover");

        networkReceiver = new AppNetworkStateBroadCastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, leAUingIntentFilter);
    }

    public void showNetworkDisconnectedSnackbar() {
        if (networkDisconnectedDialog != null && networkDisconnectedDialog.isShowing()) {
            return;
        }
        // The dialog is built once and reused; later calls only show it again, and a call while it
        // is showing returns early.
        if (networkDisconnectedDialog == null) {
            (networkDisconnectedDialog = new AppCommonDialog(this)).setInfoTitle(getString(R.string.title_tips)).hasTextView(true).setGravity(Gravity.CENTER)
                    .setTextInfo(getString(R.string.home_net_error)).setcancelButtonText(R.string.cancel).setokButtonText(R.string.main_menu_setting)
                    .onDialogClick((appCommonDialog, textView, btn) -> goToSystemSettings(appCommonDialog, textView, btn));
            // Touching outside does not close it, so the user must choose cancel or settings.
            networkDisconnectedDialog.setCanceledOnTouchOutside(false);
        }
        networkDisconnectedDialog.show();
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }


    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Log.i(TAG, "backgroundAlpha lp.alpha " + lp.alpha + "   to alpha " + f);
        // Changes the alpha of the whole activity window, not just one view.
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 取消注册网络广播
     */
    public final void unRegisterNetDisconnectedBroadCast() {
        // Does nothing if registration never happened, such as when shouldRegisterNetReceiver was
        // false.
        if (networkReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        }
    }

    public void startActivity(Class clazz, int tag) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    public void startActivity(Class clazz, int tag, String strData) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("tag", tag);
        intent.putExtra("strData", strData);
        startActivity(intent);
    }

    public void startActivity(Class clazz, int tag, String strData, String strData2) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("tag", tag);
        intent.putExtra("strData", strData);
        intent.putExtra("strData2", strData2);
        startActivity(intent);
    }

    public void startActivity(Class clazz, long tag, String strData) {
        Intent intent = new Intent(this, clazz);
        // A long tag goes under "tagLong", not "tag", so the receiver has to read the matching
        // key.
        intent.putExtra("tagLong", tag);
        intent.putExtra("strData", strData);
        startActivity(intent);
    }

    public void startActivity(Class clazz, String tag, String strData) {
        Intent intent = new Intent(this, clazz);
        // Here the tag is the extra key itself: startActivity(X.class, "id", "42") puts "42" under
        // the key "id".
        intent.putExtra(tag, strData);
        startActivity(intent);
    }
}
