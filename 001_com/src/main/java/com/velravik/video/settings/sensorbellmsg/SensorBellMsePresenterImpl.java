/*
 * Bridges the ring-status screen to the sensor bell feature of the device service. Each method
 * asks the device's sensor bell function to read or change the status, moves the result onto the
 * Android main thread, and reports back through the view passed to the constructor. A device
 * without the feature raises NotSupportFuncException before any request is made; that exception is
 * only printed, so the view gets no callback.
 */
package com.velravik.video.settings.sensorbellmsg;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ControlRingStatusResult;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ObtainRingStatusResult;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SensorBellMsePresenterImpl implements SensorBellMsgPresenter {
	/**
	 * Receives every callback and is held for the presenter's whole lifetime.
	 */
	private SensorBellMsgView sensorBellMsgView;
	public SensorBellMsePresenterImpl(SensorBellMsgView sensorBellMsgView) {
		this.sensorBellMsgView = sensorBellMsgView;
	}

	@Override
	public void obtainRingState(Device device) {
		try {
			// observeOn delivers the result on the main thread, so the view can update widgets
			// directly.
			Velravik.get().getIotDeviceService().getSensorBellFunc(device).obtainRingStatus(1)
					.observeOn(AndroidSchedulers.mainThread()).subscribe(
					new Consumer<ObtainRingStatusResult>() {
						@Override
						public void accept(ObtainRingStatusResult result) {
							sensorBellMsgView.onGetRingState(result.getRingStatus());
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
						}
					});
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void controlRingState(Device device, RingStatus status) {
		try {
			Velravik.get().getIotDeviceService().getSensorBellFunc(device).controlRingStatus(1, status)
					.observeOn(AndroidSchedulers.mainThread()).subscribe(
					new Consumer<ControlRingStatusResult>() {
						@Override
						public void accept(ControlRingStatusResult result) {
							// Success is reported as the literal "success", which the view
							// compares against; errors send the throwable's message instead, so
							// the view tells the two apart only by this string.
							sensorBellMsgView.onControlRingState("success");
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							sensorBellMsgView.onControlRingState(throwable.getMessage());
						}
					});
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}
}
