/*
 * Reads and writes this device's message-push switch through the platform push status service and
 * passes each result to a view. Both requests are bridged to RxJava 1 and observed on the Android
 * main thread, so the view callbacks run on that thread. An outcome reaches the view only when the
 * view is non-null. The two AI protocol methods do nothing.
 */
package com.belvilix.settings.ai;

import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AiProtocalPresenter implements IAiprotocolPresenter {
	private static final String TAG = "AiProtocalPresenter";

	private IAiprotocolView aiprotocolView;

	public AiProtocalPresenter(IAiprotocolView aiprotocolView) {
		this.aiprotocolView = aiprotocolView;
	}

	@Override
	public void openAIprotocol() {
		// do nothing
	}

	@Override
	public void getAIprotocolState() {
		// do nothing
	}

	/**
	 * Queries with request id 1 and reports the switch state: when isFlavorFenraVio() holds only
	 * the push flag counts, otherwise the set flag and the push flag must both be true.
	 */
	public void getMsgpushstatus() {
		PushStatusService pushStatusService = Velravik.get().getPushStatusService();
		VelravikApplication.get();
		RxBridge.toV1(pushStatusService
				.getMsgPushSwitch(1, VelravikApplication.getDeviceId_2()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GetMsgPushSwitchResult>() {
					@Override
					public void call(GetMsgPushSwitchResult getMsgPushSwitchResult) {
						boolean status = false;
						// A null result leaves the status false, so the view still receives a
						// value.
						if (getMsgPushSwitchResult != null) {
							if (VelravikApplication.isFlavorFenraVio()) {
								status = getMsgPushSwitchResult.isPushMsg();
							} else {
								status = getMsgPushSwitchResult.isSetMsg() && getMsgPushSwitchResult.isPushMsg();
							}
						}
						if (aiprotocolView != null) {
							aiprotocolView.onGetMsgToggle(status);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e("velravik-push", "get status err");

						if (aiprotocolView != null) {
							aiprotocolView.onGetMsgToggleFailed();
						}
					}
				});

	}

	/**
	 * Sends the requested state under a fresh trace id, which is also logged for matching. The
	 * view's onSetMsgToggle gets true on success or false on error, always paired with the
	 * requested status rather than a value read from the response.
	 */
	public void setMsgPushStatus(final boolean status) {
		int reqId = BaseRequest.createTraceId();
		Log.d(TAG, "setMsgPushStatus() called with: status =" + status + ", reqId=" + reqId);
		PushStatusService pushStatusService = Velravik.get().getPushStatusService();
		VelravikApplication.get();
		RxBridge.toV1(pushStatusService
				.setMsgPushSwitch(reqId, VelravikApplication.getDeviceId_2(), status))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SetMsgPushSwitchResult>() {
					@Override
					public void call(SetMsgPushSwitchResult result) {
						Log.i(TAG, "setMsgPushStatus : suc");
						if (aiprotocolView != null) {
							aiprotocolView.onSetMsgToggle(true, status);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e(TAG, "set push status err");
						if (aiprotocolView != null) {
							aiprotocolView.onSetMsgToggle(false, status);
						}

					}
				});
	}

}
