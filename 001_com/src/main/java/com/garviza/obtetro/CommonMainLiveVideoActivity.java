/*
 * Launch activity that sets up product features through AppHelper, under its own name as tag, each
 * time a product code is set. It registers a new LiveVideoComponent whenever the home switch
 * callback fires.
 */
package com.garviza.obtetro;

import android.os.Bundle;

import com.garviza.common.activity.BasePluginLaunchActivity;
import com.lanlevio.adapter.lemon.ComponentRegistry;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.LiveVideoComponent;

public class CommonMainLiveVideoActivity extends BasePluginLaunchActivity {

    @Override
    public void setProductCode(String productCode) {
        super.setProductCode(productCode);
        AppHelper.initProductFeature(productCode, "CommonMainLiveVideoActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHomeSwitchEnabled() {
        // Each call registers a new component instance.
        ComponentRegistry.register(new LiveVideoComponent());
    }
}
