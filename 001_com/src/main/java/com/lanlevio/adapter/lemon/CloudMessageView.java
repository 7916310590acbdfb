/*
 * View callbacks for a cloud message screen: push and warning message lists, cloud info together
 * with a boolean isDue flag, and the success or failure of handling.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.util.List;

public interface CloudMessageView extends BaseCallbackView {

    void showPushMessages(List<PushMsg> msgs);

    void showCloudInfo(DeviceCloudInfo cloudInfo, boolean isDue);

    void onHandleFailed(String msg);

    void onHandleSuccess();

    void onLoadWarningMessage(@NonNull List<PushMsg> data);
}
