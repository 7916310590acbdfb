package com.velravik.video.adddevice.model;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;

public interface IQueryDevInfoModel {
    Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> deviceInfoEntities);
    Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity);
}
