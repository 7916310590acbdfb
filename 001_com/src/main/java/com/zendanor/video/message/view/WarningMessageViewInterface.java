/*
 * Callbacks through which a presenter hands a warning-message view loaded message lists, the
 * outcome of an operation with an error text, and device cloud info.
 */
package com.zendanor.video.message.view;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.message.model.WarningMessage;

import java.util.List;

public interface WarningMessageViewInterface extends BaseView {

    void onLoadWarningMessage(List<WarningMessage> dataGroups);

    void onLoadOneWarningMessage(List<WarningMessage> warningMessages);

    void onLoadOneDayWarningMessage(List<WarningMessage> warningMessages);

    void onHandleSuccess();

    void onHandleFailed(String errMsg);

    void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean newOpenCloud);

}
