package com.lanlevio.adapter.lemon;

import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.garviza.ipcdouble.fragment.MainLiveDualFragment;

/** Live page config for dual-lens cameras; the dual fragment restores its saved channel itself. */
public class DualLivePageConfig implements LiveFragmentFactory {
    @Override
    public MainLiveCommonFragment createLiveFragment(String deviceId, int index, boolean isFromDeviceSet) {
        return MainLiveDualFragment.newInstance(deviceId);
    }
}
