/*
 * Loads cloud-service state for a list of devices off the main thread and reports the outcome to a
 * view. loadCloudState asks CloudHelper for server-only data, does the work on the io scheduler
 * and delivers to the main thread. The result, an error message or completion then go to the
 * view's matching callback, each skipped when the view is null.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.cloud.view.ICloudStateView;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CloudStatePresenterImpl implements ICloudStatePresenter {


    private ICloudStateView mView;

    public CloudStatePresenterImpl(ICloudStateView mView) {
        this.mView = mView;
    }

    @Override
    public void loadCloudState(List<Device> deviceList) {
        // SERVER_ONLY is passed as the achieve type; the view callbacks below run on the Android
        // main thread because of observeOn.
        CloudHelper.getCloudInoByDevList(deviceList, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceCloudInfo>>() {
                    @Override
                    public void accept(List<DeviceCloudInfo> deviceCloudInfos) {
                        // The view reference may be null, so each callback checks it before use.
                        if (mView != null) {
                            mView.onShowCloudState(deviceCloudInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Platform API errors reach the view with their description; any other
                        // error reaches it with its message.
                        if (throwable instanceof PlatformApiError) {
                            if (mView != null) {
                                mView.onLoadCloudStateFailed(((PlatformApiError) throwable).getErrorDescription());
                            }
                        } else {
                            if (mView != null) {
                                mView.onLoadCloudStateFailed(throwable.getMessage());
                            }
                        }
                    }
                }, new Action() {
                    // Runs only when the source completes without error; RxJava never calls it
                    // after the error handler.
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.onShowCloudStateComplete();
                        }
                    }
                });
    }
}
