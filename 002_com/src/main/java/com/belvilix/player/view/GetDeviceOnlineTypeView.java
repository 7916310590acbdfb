/*
 * Declares two view callbacks that each receive an OnlineType: a general success and a first
 * success.
 */
package com.belvilix.player.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.constant.device.OnlineType;

public interface GetDeviceOnlineTypeView extends BaseView {
    void onGetDeviceOnlineTypeSuccess(OnlineType devOnlineResult);
    void onGetDeviceOnlineTypeFirstSuccess(OnlineType devOnlineResult);
}
