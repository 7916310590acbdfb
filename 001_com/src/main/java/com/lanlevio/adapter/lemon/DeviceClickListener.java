package com.lanlevio.adapter.lemon;

import android.view.View;

import com.garviza.app.ui.home.fragment.BaseHomeRecyclerViewFragment;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.velravik.sdk.platform.entity.device.Device;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public final class DeviceClickListener implements View.OnClickListener {

    public final BaseHomeRecyclerViewFragment.DeviceAdapter adapter;
    public final MultiPlayerView view;
    public final Device device;
    public final ViewHolder holder;
    public final int position;

    public DeviceClickListener(BaseHomeRecyclerViewFragment.DeviceAdapter adapter, MultiPlayerView multiPlayerView, Device device, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.view = multiPlayerView;
        this.device = device;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last, separately from the captured MultiPlayerView. position is
        // the value captured when the listener was built.
        BaseHomeRecyclerViewFragment.DeviceAdapter.dispatchTvCam2Click(adapter, this.view, device, holder, position, view);
    }
}
