package com.lanlevio.adapter.lemon;

import com.garviza.common.fragment.live.MainLiveCommonFragment;
import com.garviza.video.fragment.live.MainLiveSingleFragment;

/** Live page config for single-lens cameras. */
public class SingleLivePageConfig implements LiveFragmentFactory {
    @Override
    public MainLiveCommonFragment createLiveFragment(String deviceId, int index, boolean isFromDeviceSet) {
        MainLiveSingleFragment fragment = MainLiveSingleFragment.newInstance(deviceId);
        fragment.setChannelSelect(index);
        return fragment;
    }
}
