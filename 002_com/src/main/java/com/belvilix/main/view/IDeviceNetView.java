/*
 * Success and failure callbacks for two device queries: network detail, delivered as NetInfo, and
 * network level, delivered as an int.
 */
package com.belvilix.main.view;

import com.garviza.app.arch.mvp.BaseView;
import com.belvilix.settings.lan.model.NetInfo;

public interface IDeviceNetView extends BaseView {
    void onGetDeviceNetDetailSuccess(NetInfo netInfo);
    void onGetDeviceNetDetailFail();
    void onGetDeviceNetlevelSuccess(int power);
    void onGetDeviceNetlevelFail();

}
