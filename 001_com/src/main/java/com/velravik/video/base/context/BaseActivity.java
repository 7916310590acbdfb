package com.velravik.video.base.context;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanlevio.adapter.lemon.PermissionHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.velravik.video.permission.IPermission;
import com.velravik.video.widget.SimpleToolbar;

/**
 * Base of the older com.velravik.video screens; they share BaseMVPActivity's behaviour.
 */
public abstract class BaseActivity extends BaseMVPActivity implements IPermission {

    /** The screen's title bar, for screens whose layout has one (R.id.toolbar). */
    protected SimpleToolbar mToolbar;

    /** A view sized like the main body: its width is adjusted when set and after each configuration change. */
    private View needUpdateWidthView;

    public void setNeedUpdateWidthView(View view) {
        needUpdateWidthView = view;
        ScreenUtil.adjustWidth(view);
    }

    /** A bottom button: its width follows its text and the screen grid, as on the common screens. */
    public void setNeedUpdateWidthButton(android.widget.TextView button) {
        com.garviza.common.base.BaseActivity.updateButtonWidth(button);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.adjustWidth(needUpdateWidthView);
    }

    /** Requests each permission on its own; the result goes to onGranted or onDenied. */
    @Override
    public void checkPermission(final int promptStyle, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        for (String permission : permissions) {
            rxPermissions.requestEachCombined(permission).subscribe(p -> {
                Permission per = new Permission(p.name, p.granted, p.shouldShowRequestPermissionRationale);
                if (per.granted) {
                    onGranted(per);
                } else {
                    onDenied(this, per, promptStyle);
                }
            });
        }
    }

    @Override
    public void onGranted(Permission per) {
    }

    /** Tells the user about the denial in the given prompt style; Style_Exit closes the screen. */
    @Override
    public void onDenied(Context context, Permission per, int promptStyle) {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper();
        }
        if (promptStyle == Style_Toast || promptStyle == Style_SnackBar) {
            mPermissionHelper.showPermissionHint(this);
        } else if (promptStyle == Style_Dialog) {
            mPermissionHelper.showRationaleDialog(this, per.name);
        } else if (promptStyle == Style_Exit) {
            finish();
        }
    }
}
