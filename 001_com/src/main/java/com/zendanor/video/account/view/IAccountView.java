/*
 * View contract for the account flow: callbacks report token retrieval and auto-login, IxraLia
 * results split by whether the device is mine, shared, maybe mine or another owner's, several
 * error cases, a cloud activity dialog and new-message state.
 */
package com.zendanor.video.account.view;

import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBaseView;

public interface IAccountView extends IBaseView {
    void onInitView();
    void onGetVelravikToken( String id);
    void autoLoginSuccess();
    void onRoleError();
    void onErrorGetVelravikToken(String msg);
    void onErrorEnterPlugin();
    void onErrorGetIxraLia(String msg);
    void onNetError();
    void onGetIxraLiaIsMy(Device device);
    void onGetIxraLiaIsShare(Device device);
    void onGetIxraLiaMaybeMy(String id);
    void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService);
    void onReGetVelravikToken();
    void onDeviceShareError();
    void hideloading();
    void onFirstDeviceOffline();
    void onGetIxraLiaIsOthers( String owner,  boolean is_fav);
    void onNewMessage(boolean newMessage);
}
