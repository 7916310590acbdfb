/*
 * Connects a DvrNvr view to a DvrNvrControlManager. getLayout asks the manager, and the manager's
 * onGetLayoutCallback hands the multi-channel layout back to the view.
 */
package com.velravik.video.player.presenter.impl;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnDeviceCallback;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.DvrNvrControlManager;
import com.velravik.video.player.presenter.IDvrNvrPresenter;
import com.velravik.video.player.view.IDvrNvrView;

public class DvrNvrPresenter implements IDvrNvrPresenter, OnDeviceCallback {
    IDvrNvrView iDvrNvrView;
    ControlManager controlManager;

    public DvrNvrPresenter(IBaseView iBaseView, VideoDataType videoDataType) {
        // The cast throws ClassCastException if the view does not implement IDvrNvrView, so only
        // such views can be passed in.
        iDvrNvrView = (IDvrNvrView) iBaseView;
        controlManager = new DvrNvrControlManager(videoDataType);
        controlManager.setOnDeviceCallback(this);
    }


    @Override
    public void setData(String deviceId) {
        controlManager.setId(deviceId);
    }

    @Override
    public void onGetLayoutCallback(MultiChannelDevice multiChannelDevice) {
        // There is no null check or thread switch here, so the view is called on the thread the
        // manager reports on.
        iDvrNvrView.showLayout(multiChannelDevice);
    }

    @Override
    public void getLayout() {
        controlManager.getLayout();
    }


}
