package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

/**
 * The alarm message list screen: messages as they load, the device's cloud info, and the outcome
 * of a delete or other change.
 */
public interface WarningView extends BaseCallbackView {
    void onLoadWarningMessage(@NonNull List<PushMsg> messages);

    void showPushMessages(List<PushMsg> pushMsgs);

    void showCloudInfo(DeviceCloudInfo cloudInfo, boolean isDeviceOnline);

    void onHandleSuccess();

    void onHandleFailed(String msg);
}
