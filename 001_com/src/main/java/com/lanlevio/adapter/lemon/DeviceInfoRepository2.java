/*
 * Registration view contract offering Rx Observables that filter a list of device entities and
 * look up one entity.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface DeviceInfoRepository2 extends BaseRegView {

    Observable<List<DeviceInfoEntity>> filterDevices(List<DeviceInfoEntity> deviceInfoList);

    Observable<DeviceInfoEntity> queryDevice(DeviceInfoEntity deviceInfo);
}
