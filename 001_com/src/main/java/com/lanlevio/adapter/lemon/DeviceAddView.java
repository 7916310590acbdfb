package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;

import java.util.List;

/**
 * 设备添加页面视图接口
 */
public interface DeviceAddView extends ExtraMarker {

    /**
     * 显示设备列表
     */
    void showDeviceList(List<DeviceInfoEntity> deviceList);

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 设置进度条
     */
    void setProgress(int progress);

    /**
     * 结束添加设置，退出该页面
     */
    void finishAdding();
}
