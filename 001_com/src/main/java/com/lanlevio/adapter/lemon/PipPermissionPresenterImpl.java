package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.garviza.common.R;

/**
 * Picture-in-picture (draw over other apps) permission row of the settings screen.
 */
public class PipPermissionPresenterImpl implements ViewContracts.PlaybackView {

    public ViewContracts.SettingsView view;
    public Context context;

    public PipPermissionPresenterImpl(ViewContracts.SettingsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** The row is shown from Android 6.0 on, where the permission is granted per app. */
    @Override
    public void showLoading() {
        view.setEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /** Shows whether the permission is granted now. */
    @Override
    public void hideLoading() {
        view.showError(context.getString(Settings.canDrawOverlays(context) ? R.string.status_opened : R.string.status_not_open));
    }
}
