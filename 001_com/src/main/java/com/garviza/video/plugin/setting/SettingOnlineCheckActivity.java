/*
 * Base for setting screens that query the device status on every resume, through a presenter
 * created in initPresenter. Status 0 counts as online and any other value as offline, and the
 * result goes to updateOnlineState, an empty hook for subclasses.
 */
package com.garviza.video.plugin.setting;

import devstatus.DeviceStatusPresenter;
import devstatus.DeviceStatusPresenterImpl;
import devstatus.DeviceStatusView;

public abstract class SettingOnlineCheckActivity extends BaseSettingItemsActivity implements DeviceStatusView {

    protected DeviceStatusPresenter presenter;

    @Override
    public void initPresenter() {
        presenter = new DeviceStatusPresenterImpl(this);
    }

    @Override
    public void onGetDevStatus(int devStatus) {
        boolean online = devStatus == 0;
        updateOnlineState(online);
    }

    protected void updateOnlineState(boolean online) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getDevStatus(deviceId);
    }

}
