/*
 * Callbacks a view implements to receive cloud state: the loaded list, a completion signal, or a
 * failure text.
 */
package com.zendanor.video.cloud.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.List;

public interface CloudStateView extends IBaseView {

	void onShowCloudState(List<DeviceCloudInfo> cloudInfos);

	void onShowCloudStateComplete();

	void onLoadCloudStateFailed(String errorDescription);

}
