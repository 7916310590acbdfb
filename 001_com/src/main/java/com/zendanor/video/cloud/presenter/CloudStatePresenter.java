/*
 * Presenter contract with one call: load cloud state for a list of devices.
 */
package com.zendanor.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.mvp.IBasePresenter;

import java.util.List;

public interface CloudStatePresenter extends IBasePresenter {
	void loadCloudState(List<Device> list);
}
