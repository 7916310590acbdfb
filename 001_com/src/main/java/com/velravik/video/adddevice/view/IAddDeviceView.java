/*
 * View contract for the add-device screen, covering progress display, add results, name
 * validation, product config and device-list refresh outcomes.
 */
package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * 添加设备fragment的View类 <br>
 */
public interface IAddDeviceView extends IBaseView {

    void onShowProgress();

    void onHideProgress();

    void onAddDevSuccess();

    void onAddDevFailed(String msg);

    void onDevNameIllegal(int resId);

    /**
     * 获取应配置信息成功
     */
    void getProductConfigSucc();

    void preRefreshDevListSuccess();

    void preRefreshDevListFailed();
}
