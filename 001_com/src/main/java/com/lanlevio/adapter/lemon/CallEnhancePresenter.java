package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.garviza.common.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

/**
 * Call enhancement (echo cancellation) row: shown for devices with it, from Android 6.0 on; its status
 * is whether the app is left out of battery optimization, which keeps calls alive.
 */
public class CallEnhancePresenter implements DeviceCallbacks2.DeviceListener2 {

    public DeviceCallbacks2.ResultListener view;
    public Context context;

    public CallEnhancePresenter(DeviceCallbacks2.ResultListener view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onDeviceReceived(Device device) {
        boolean show = device != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ProductFeature.get().hasHwCallEnhance();
        view.onBooleanResult(show);
        if (show) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean ignored = pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
            view.onStringResult(context.getString(ignored ? R.string.status_opened : R.string.status_not_open));
        }
    }
}
