/*
 * Decides whether the settings screen shows the call-enhance row and what its status reads.
 * checkCallEnhanceViewVisibility passes through a chain of gates: flavor, hardware feature,
 * Android version, device and share state, then EMUI version. It hides the row at the first gate
 * that fails. Only when every gate passes does it show the row, with text saying whether the app
 * is exempt from battery optimizations.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.libcore.utils.PropertyUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.pro.contract.CallEnhanceContract;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

public class CallEnhancePresenterImpl extends BasePresenter<CallEnhanceContract.CallEnhanceView> implements CallEnhanceContract.CallEnhancePresenter {
    private static final String TAG = CallEnhancePresenterImpl.class.getSimpleName();
    /**
     * Used for the EMUI property lookup, the PowerManager and string resources, so it must stay
     * valid for as long as the presenter is used.
     */
    private Context context;

    public CallEnhancePresenterImpl(CallEnhanceContract.CallEnhanceView view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void checkCallEnhanceViewVisibility(Device device) {
        // Flavors where isFlavorFenraVio is true, and products without the hardware call-enhance
        // feature, never show the row.
        if (VelravikApplication.isFlavorFenraVio()) {
            getView().setCallEnhanceViewVisible(false);
            return;
        }
        if (!ProductFeature.get().hasHwCallEnhance()) {
            getView().setCallEnhanceViewVisible(false);
            return;
        }
        // isIgnoringBatteryOptimizations exists only from API 23 (M), which is why the version
        // test comes first. A null device or a shared device skips straight to hiding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && device != null && !ProductFeature.get().isShareDevice()) {
            String emuiVersion = PropertyUtil.getEmuiVersion(context);
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            LogUtil.d(TAG, "checkCallEnhanceViewVisibility hasIgnored = " + hasIgnored);
            // A null or empty EMUI version falls through to hiding, even when every earlier gate
            // passed.
            if (!TextUtils.isEmpty(emuiVersion)) {
                LogUtil.d(TAG, "checkCallEnhanceViewVisibility Emotion UI version = " + emuiVersion);
                getView().setCallEnhanceViewVisible(true);
                if (hasIgnored) {
                    getView().setCallEnhanceStatusText(context.getString(R.string.status_opened));
                } else {
                    getView().setCallEnhanceStatusText(context.getString(R.string.status_not_open));
                }
                return;
            }
        }
        // Reached by every case that did not return above, so the row ends up hidden.
        LogUtil.d(TAG, "checkCallEnhanceViewVisibility false build int = " + Build.VERSION.SDK_INT);
        getView().setCallEnhanceViewVisible(false);
    }
}
