/*
 * Callback contract on top of BaseView through which account-screen logic reports back to its
 * view. It covers the unread-message badge, the cloud activity dialog, token fetch results
 * (success, retry or error), and loading show/hide. Lookup outcomes split into IsMy, IsShare,
 * IsOthers and MaybeMy callbacks: the first two carry a Device, the others a message. Network,
 * role and device-share errors have their own callbacks.
 */
package com.belvilix.account.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * View callbacks for the account screen; plug-device lookups report back through the
 * onGetIxraLia and onErrorGetIxraLia methods below.
 */
public interface IAccountView extends BaseView {

    void  onInitView();

    //刷新导航栏消息数（显示/隐藏小红点）
    void onNewMessage(boolean hasNewMessage);

    void showCloudActivityDialog(GetActivityServiceListResult.ActivityService value);

    void onGetIxraLiaMaybeMy(String errorMsg);
    void onGetIxraLiaIsMy(Device value);
    void onGetIxraLiaIsOthers(String  errorMsg,boolean isDeviceIdV);

    void onReGetVelravikToken();
    void onErrorGetVelravikToken(String errorMsg);
    void onGetVelravikToken(String token);

    void showloading();
    void hideloading();

    void onNetError();
    void onErrorGetIxraLia(String error);
    void onGetIxraLiaIsShare(Device value);

    void onFirstDeviceOffline();

    void autoLoginSuccess();

    void onRoleError();

    void onDeviceShareError();
}
