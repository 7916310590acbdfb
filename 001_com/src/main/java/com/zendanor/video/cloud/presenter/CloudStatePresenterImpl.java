/*
 * Loads cloud info for a device list with the default achieve type, running the request on an
 * RxJava IO thread and delivering the results on the Android main thread to a CloudStateView. The
 * view is set once in the constructor, and each callback checks it for null before use.
 */
package com.zendanor.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.cloud.view.CloudStateView;
import com.velravik.video.cloud.constant.AchieveType;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudStatePresenterImpl implements CloudStatePresenter {
	private CloudStateView mView;

	public CloudStatePresenterImpl(CloudStateView view) {
		this.mView = view;
	}

	@Override
	public void loadCloudState(final List<Device> deviceList) {
		// A single subscription ends in either the error or the completion callback. A
		// PlatformApiError reaches onLoadCloudStateFailed with its error description; any other
		// error reaches it with its message.
		CloudHelper.getCloudInoByDevList(deviceList, AchieveType.DEFAULT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<DeviceCloudInfo>>() {
							   @Override
							   public void call(List<DeviceCloudInfo> cloudInfos) {
								   // mView is only ever assigned in the constructor, so this check
								   // covers a presenter built with a null view.
								   if (mView != null) {
									   mView.onShowCloudState(cloudInfos);
								   }
							   }
						   },
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								if (throwable instanceof PlatformApiError) {
									if (mView != null) {
										mView.onLoadCloudStateFailed((
												(PlatformApiError) throwable).getErrorDescription());
									}
								} else {
									if (mView != null) {
										// getMessage can be null for some throwables, and in that
										// case the view receives null as the failure text.
										mView.onLoadCloudStateFailed(throwable.getMessage());
									}
								}
							}
						}, new Action0() {
							@Override
							public void call() {
								if (mView != null) {
									mView.onShowCloudStateComplete();
								}
							}
						});
	}
}
