/*
 * Sends a device's map of push switches per message type to PushStatusService, or fetches that map
 * back, and reports each outcome to the MessagePushTypeView given at construction. Both calls are
 * asynchronous and return before any callback runs. Results are observed on the Android main
 * thread, so the view callbacks may update the UI directly.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.safeguard.view.MessagePushTypeView;
import com.velravik.sdk.platform.result.v5.push.GetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgTypePushSwitchResult;
import com.velravik.sdk.platform.service.PushStatusService;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 通知类型 p层实现
 */

public class MessagePushTypePresenterImpl implements MessagePushTypePresenter {
    /**
     * This is the only receiver of results, and every success and failure callback below goes to
     * it.
     */
    private final MessagePushTypeView view;

    public MessagePushTypePresenterImpl(MessagePushTypeView view) {
        this.view = view;
    }

    @Override
    public void setMessagePushType(int seqNo, String devId, Map<String, Integer> typeSwitchMap) {
        Log.i("PUSH", "setMessagePushType" + devId + ",typeSwitch=" + typeSwitchMap);
        // On success the view gets no data because the result object is only received. On failure
        // the raw Throwable is passed on for the view to present.
        PushStatusService.getInstance().setMsgTypePushSwitch(seqNo, devId, typeSwitchMap)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SetMsgTypePushSwitchResult>() {
            @Override
            public void accept(SetMsgTypePushSwitchResult setMsgTypePushSwitchResult) {
                Log.i("PUSH", "setMessagePushType done");
                view.onSetMessagePushTypeSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.d("PUSH", "setMessagePushType error");
                view.onSetMessagePushTypeFailed(throwable);
            }
        });
    }

    @Override
    public void getMessagePushType(int seqNo, String devId) {
        // On success, only the map from type to switch value is taken from the result and handed
        // to the view.
        PushStatusService.getInstance().getMsgTypePushSwitch(seqNo, devId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetMsgTypePushSwitchResult>() {

            @Override
            public void accept(GetMsgTypePushSwitchResult getMsgTypePushSwitchResult) {
                view.onGetMessagePushTypeSuccess(getMsgTypePushSwitchResult.getTypeSwitchMap());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.onGetMessagePushTypeFailed(throwable);
            }
        });
    }
}
