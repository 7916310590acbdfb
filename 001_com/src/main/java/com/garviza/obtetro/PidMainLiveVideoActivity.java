/*
 * Launch activity that sets up features from the product code through
 * AppHelper.initFeatureFromPid, logs its creation and registers a new LiveVideoComponent when the
 * home switch callback fires.
 */
package com.garviza.obtetro;

import android.os.Bundle;

import com.garviza.common.activity.BasePluginLaunchActivity;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ComponentRegistry;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.LiveVideoComponent;

public class PidMainLiveVideoActivity extends BasePluginLaunchActivity {

    @Override
    public void setProductCode(String productCode) {
        super.setProductCode(productCode);
        // The activity's name is passed as the tag string.
        AppHelper.initFeatureFromPid(productCode, "PidMainLiveVideoActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PidMainLiveVideoActivity", "onCreate");
    }

    @Override
    public void onHomeSwitchEnabled() {
        // Each call registers a new component instance.
        ComponentRegistry.register(new LiveVideoComponent());
    }

}
