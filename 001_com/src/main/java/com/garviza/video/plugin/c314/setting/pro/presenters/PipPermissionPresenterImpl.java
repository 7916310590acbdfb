/*
 * Presenter for the picture-in-picture permission row: one call decides from the running Android
 * API level whether the row is shown, and another sets its status text from whether the app may
 * draw overlays. Both results go straight to the attached view through getView(), so a view must
 * be attached when either call runs.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.pro.contract.PipPermissionContract;

public class PipPermissionPresenterImpl extends BasePresenter<PipPermissionContract.PipPermissionView> implements PipPermissionContract.PipPermissionPresenter {
    private static final String TAG = "PipPermissionPresenterImpl";
    /**
     * Context passed in by the caller and kept for the overlay-permission query.
     */
    private Context mContext;

    public PipPermissionPresenterImpl(PipPermissionContract.PipPermissionView contractView, Context context) {
        super(contractView);
        mContext = context;
    }



    @Override
    public void checkPipPermissionVisibility() {
        // The row is shown only on API 23 (M) and above, the level where Settings.canDrawOverlays
        // exists; on older levels it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getView().setPipPermissionViewVisible(true);
        } else {
            getView().setPipPermissionViewVisible(false);
        }
    }

    @Override
    public void checkPipPermissionStatus() {
        // The status text is looked up through VelravikApplication. mContext is used only for the
        // permission query.
        if (Settings.canDrawOverlays(mContext)) {
            getView().setPipPermissionViewStatusText(VelravikApplication.get().getString(R.string.status_opened));
        } else {
            getView().setPipPermissionViewStatusText(VelravikApplication.get().getString(R.string.status_not_open));
        }
    }
}
