/*
 * Drives the power frequency screen between the model, the device SDK and the view. loadData reads
 * the current value through the model, and setPowerFreq sends a SetPowerFreqRequest straight
 * through the SDK. Both show the loading indicator first and observe results on the Android main
 * thread. In onNext or onError they hide loading and pass on the value, the success or the error
 * message. Each call that subscribes then starts the SuspendManager timer for the device.
 */
package com.velravik.video.settings.powerfreq.presenter;

import app.SuspendManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.PowerFrequency;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.powerfreq.PowerFreqView;
import com.velravik.video.settings.powerfreq.model.PowerFreqModel;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PowerFreqPresenterImpl implements PowerFreqPresenter, SuspendManager.TimeCount {

	PowerFreqModel model;
	/**
	 * Every callback checks view for null before using it.
	 */
	PowerFreqView  view;

	public PowerFreqPresenterImpl(PowerFreqModel model, PowerFreqView view) {
		this.model = model;
		this.view = view;
	}

	@Override
	public void loadData(String deviceId) {
		view.showLoading();
		// observeOn moves the callbacks to the main thread so they can update the view; a
		// DeviceNotInCacheError from the model also arrives in onError.
		model.getPowerFreq(deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetPowerFreqResponse>() {
			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				if (null != view) {
					// Loading is hidden before the error is shown, so the indicator does not stay
					// under the dialog.
					view.hideLoading();
					view.showError(e.getMessage());
				}
			}

			@Override
			public void onNext(GetPowerFreqResponse getPowerFreqResponse) {
				if (null != view) {
					view.hideLoading();
					// The reply's frequency goes to onGetPowerFreq, which checks row 1 only for
					// _60HZ.
					view.onGetPowerFreq(getPowerFreqResponse.getFreq());
				}
			}
		});
		// The timer starts right after subscribing, without waiting for the reply.
		startTime(deviceId);
	}

	@Override
	public void setPowerFreq(String deviceId, PowerFrequency freq) {
		Device device = model.getDevice(deviceId);
		// For a device that is not cached this returns quietly: no loading is shown, no error is
		// reported and no timer is started.
		if (null == device) {
			return;
		}

		SetPowerFreqRequest mRequest = new SetPowerFreqRequest();
		// Writes channel 1, the same channel the model reads.
		mRequest.setCh_no(1);
		mRequest.setFreq(freq);

		view.showLoading();
		Velravik.get().getDeviceSdk().command().setPowerFreq(device.getCmdDeviceInfo(), mRequest)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				if (null != view) {
					view.hideLoading();
					view.showError(e.getMessage());
				}
			}

			@Override
			public void onNext(BaseCmdResponse baseCmdResponse) {
				if (null != view) {
					view.hideLoading();
					// onSetPowerfreqSucc closes the screen, so one success ends the flow.
					view.onSetPowerfreqSucc();
				}
			}
		});
		startTime(deviceId);
	}

	@Override
	public void startTime(String deviceId) {
		SuspendManager.getInstance(deviceId).startTime();
	}
}
