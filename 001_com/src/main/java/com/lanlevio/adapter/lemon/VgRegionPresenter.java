/*
 * Drives a device region-settings screen. It sends get and set region commands through
 * DeviceCommandUtils and requests the latest video frame for a channel. Frames arrive
 * asynchronously through an extended-data callback registered in the constructor, are parsed by
 * parseFrame and shown as a bitmap. After a frame request succeeds, start runs a one-second timer
 * that stops once frameReceived is set, or calls onRegionCleared after about eleven seconds
 * without a frame. detach unregisters the callback and disposes every pending subscription, and it
 * must be called to end this flow.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLatestFrame;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.sdk.device.service.response.SetVgRegionResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class VgRegionPresenter extends BasePresenter<VgRegionContract.VgRegionView> implements VgRegionContract.VgRegionCallback {
	public final String tag = getClass().getSimpleName();
	public static final int HEADER_SIZE_A = 4;
	public static final int HEADER_SIZE_B = 4;
	public static final int LENGTH_FIELD_SIZE = 4;
	public static final int FIRST_VALUE = 1;
	/**
	 * Byte index 8 + 4 + 3 = 15 of a received message holds the channel number.
	 */
	public static final int FRAME_CHANNEL_OFFSET = 8 + 4 + 3;
	/**
	 * Both flags are shared between the SDK data callback and the Rx callbacks, which may run on
	 * different threads; volatile makes each write visible to the other side.
	 */
	public volatile boolean detached = false;
	public volatile boolean frameReceived = false;
	public Disposable frameTimerDisposable, frameRequestDisposable;
	public int frameTimerCount;
	public Disposable vgRegionInfoDisposable, setRegionDisposable;

	public OnExtendDataCallback extendDataCallback;
	public String deviceId;

	public VgRegionPresenter(VgRegionContract.VgRegionView view, String deviceId) {
		super(view);
		this.deviceId = deviceId;
		extendDataCallback = (deviceId1, type, data) -> onFrameReceived(deviceId1, type, data);
		// The callback stays registered for this deviceId until detach unregisters the same
		// instance, so frames keep reaching parseFrame until then.
		Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(deviceId, extendDataCallback);
	}

	@Override
	public void onRegionLoaded(int channelId, GetVgRegionResponse regionResponse) {
		// Writes the status, region count, mode and regions from the given response back to the
		// device on the io scheduler. On success the same response goes to showRegionInfo; a
		// failure goes to onSetRegionFailure.
		setRegionDisposable = DeviceCommandUtils.setVgRegion(deviceId, channelId, regionResponse
						.getStatus(), regionResponse.getRegions_count(), regionResponse
						.getMode(), regionResponse.getRegions())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(setVgRegionResponse -> {
					onSetRegionSuccess(regionResponse,setVgRegionResponse);
				}, throwable -> {
					onSetRegionFailure(throwable);
				});
	}

	@Override
	public void onRegionFailed(int channelId) {
		Log.i(tag, "getVgregionInfo channel = " + channelId);
		// Reads the current region settings. The view receives the response on success, or null on
		// failure.
		vgRegionInfoDisposable = DeviceCommandUtils.getVgRegion(deviceId, channelId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(getVgRegionResponse -> {
					onRegionInfoSuccess(getVgRegionResponse);
				}, throwable -> {
					onRegionInfoFailure(throwable);
				});
	}

	@Override
	public void onRegionUpdated(int channelId) {
		Log.i(tag, "getVideoFrame() channelNum=" + channelId);
		GetLatestFrame getLatestFrame = new GetLatestFrame();
		getLatestFrame.setChannel(channelId);
		// Cleared before the request so that a frame from an earlier request cannot end the new
		// wait.
		frameReceived = false;
		// No schedulers are set, so these callbacks run on whatever thread the command completes
		// on. Success starts the wait timer.
		frameRequestDisposable = DeviceCommandUtils.sendDanaData(deviceId, getLatestFrame.encode())
				.subscribe(o -> {
					onFrameRequestSuccess(o);
				}, o -> {
					onFrameRequestFailure(o);
				});
	}

	private void onRegionInfoSuccess(GetVgRegionResponse regionResponse) throws Throwable {
		Log.i(tag, "getVgregionInfo success " + regionResponse);
		if (null != view) {
			view.showRegionDetails(regionResponse);
		}
	}

	private void onRegionInfoFailure(Throwable throwable) throws Throwable {
		Log.e(tag, "error", throwable);
		if (null != view) {
			view.showRegionDetails(null);
		}
	}

	private void onSetRegionSuccess(GetVgRegionResponse regionResponse, SetVgRegionResponse setVgRegionResponse) throws Throwable {
		Log.i(tag, "setVgregionInfo success " + setVgRegionResponse);
		if (null != view) {
			view.showRegionInfo(regionResponse);
		}
	}

	private void onSetRegionFailure(Throwable throwable) throws Throwable {
		Log.e(tag, "error", throwable);
		if (null != view) {
			// Only a BaseCmdResponse carries an error code; any other failure reports -1.
			int errorCode = throwable instanceof BaseCmdResponse ? ((BaseCmdResponse) throwable).getCode() : -1;
			view.onRegionIndexChanged(errorCode);
		}
	}

	private void onFrameRequestSuccess(Object throwable) throws Throwable {
		start();
	}

	private void onFrameRequestFailure(Object throwable) throws Throwable {
		onFrameCmdFailed();
	}

	private void onFrameReceived(String devcieId, MsgType type, byte[] response) {
		Log.i(tag, "getVideoFrame() deviceId =" + devcieId + " ,type = " + type + ",data size = " + response.length);
		// Frames that arrive after detach are ignored.
		if (detached) {
			return;
		}
		parseFrame(response);
	}

	public final void start() {
		Log.i(tag, "getVideoFrame() cmd success");
		// Disposing any running timer first keeps at most one wait timer per presenter.
		if (frameTimerDisposable != null && !frameTimerDisposable.isDisposed()) {
			frameTimerDisposable.dispose();
		}
		// Emits 0, 1, 2 and so on, once per second, with the first value one second after
		// subscription, delivered on the main thread.
		frameTimerDisposable = Observable.interval(FIRST_VALUE, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((Consumer<Long>) aLong -> {
					onFrameTimerTick(aLong);
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Throwable {
						VgRegionPresenter.onFrameRequestError(throwable);
					}
				});
	}

	public static void onFrameRequestError(Throwable throwable) throws Throwable {

	}

	private void onFrameTimerTick(Long aLong) throws Throwable {
		if (frameReceived) {
			if (frameTimerDisposable != null && !frameTimerDisposable.isDisposed()) {
				frameTimerDisposable.dispose();
			}
		} else {
			// Values start at 0, so the first value above 9 is 10, which arrives about eleven
			// seconds after start. Only then is the wait abandoned.
			if (aLong > 9) {
				if (null != view) {
					view.onRegionCleared();
					frameTimerDisposable.dispose();
				}
			}
		}
	}

	public final void onFrameCmdFailed() {
		Log.i(tag, "getVideoFrame() cmd failed");
		if (null != view) {
			view.onRegionCleared();
		}
	}

	@Override
	public void detach() {
		// Sets the flag before unregistering, so a frame delivered during teardown is dropped in
		// onFrameReceived. Every subscription is then disposed so that no callback reaches the
		// view afterwards.
		super.detach();
		detached = true;
		Log.i(tag, "detach()");
		if (extendDataCallback != null) {
			Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId, extendDataCallback);
		}
		if (vgRegionInfoDisposable != null && !vgRegionInfoDisposable.isDisposed()) {
			vgRegionInfoDisposable.dispose();
		}
		if (setRegionDisposable != null && !setRegionDisposable.isDisposed()) {
			setRegionDisposable.dispose();
		}
		if (frameRequestDisposable != null && !frameRequestDisposable.isDisposed()) {
			frameRequestDisposable.dispose();
		}
		if (frameTimerDisposable != null && !frameTimerDisposable.isDisposed()) {
			frameTimerDisposable.dispose();
		}
	}

	public final void parseFrame(byte[] responseData) {
		// The length field sits after five 4-byte fields: 4 + 4 + 4 + 4 + 4 = 20. Frame bytes
		// start at 24, so shorter input is rejected.
		int lengthOffset = HEADER_SIZE_A + HEADER_SIZE_B + LENGTH_FIELD_SIZE + LENGTH_FIELD_SIZE + LENGTH_FIELD_SIZE;
		int dataOffset = lengthOffset + LENGTH_FIELD_SIZE;
		if (responseData == null || responseData.length < dataOffset) {
			Log.e(tag, "parseFrame data too short");
			return;
		}
		byte[] mValue = new byte[LENGTH_FIELD_SIZE];
		System.arraycopy(responseData, lengthOffset,
				mValue, 0, LENGTH_FIELD_SIZE);
		// Read big-endian. For example, bytes 00 00 01 00 give 256, which requires a message of at
		// least 24 + 256 = 280 bytes.
		int frameLength = ByteBuffer.wrap(mValue).order(ByteOrder.BIG_ENDIAN).getInt();
		Log.i(tag, "parseFrame len =" + frameLength + "  " + Arrays.toString(mValue));
		// A length larger than the bytes after the header is rejected. A negative length passes
		// this check but fails the positive test below, so nothing is shown.
		if (frameLength > responseData.length - dataOffset) {
			Log.e(tag, "parseFrame invalid len =" + frameLength + " , data size = " + responseData.length);
			return;
		}
		// A zero length leaves frameReceived false, so the timer keeps waiting.
		if (frameLength > 0) {
			byte[] frameBytes = new byte[frameLength];
			System.arraycopy(responseData, dataOffset,
					frameBytes, 0, frameLength);
			FrameDecoder frameDecoder = new FrameDecoder(VelravikApplication.get(), 4);
			Bitmap bitmap = frameDecoder.decodeToBitmap(frameBytes, 100);
			// The byte is read as signed, so values above 127 become negative before the cast back
			// to byte.
			int channel = responseData[FRAME_CHANNEL_OFFSET];
			Log.i(tag, "channel=" + channel);
			// Set before the view call; the next timer tick sees it and disposes the timer.
			frameReceived = true;
			if (view != null) {
				view.showRegionImage(bitmap, (byte) channel);
			}
		}
	}
}
