/*
 * BaseView callbacks for the shared-device screen. They deliver the shared device list, the shared
 * users grouped under string keys, the result of cancelling shares with the affected ids, and a
 * shared-status integer. The list callbacks also carry an isRefresh flag.
 */
package com.velravik.video.sharedevice.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * view 层接口
 */
public interface SharedDeviceViewInterface extends BaseView {

    void onShowSharedDeviceList(List<SimpleDeviceInfo> simpleDeviceInfo, boolean isRefresh);

    void onGetSharedUser(Map<String, List<SharedUserInfo>> deviceToSharedUserInfoMap, List<SimpleDeviceInfo> sharedDeviceInfo, boolean isRefresh);

    void onCancelShareDevice(boolean isSuccess, List<String> deviceIds);

    void onGetSharedStatus(int state);

}
