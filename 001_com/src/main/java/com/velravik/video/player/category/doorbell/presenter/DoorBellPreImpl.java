/*
 * Sends a doorbell state report through the message service and, once a result arrives on the
 * Android main thread, logs it and tells the held view to refresh. Failures are only logged. The
 * view passed to the constructor is the only state.
 */
package com.velravik.video.player.category.doorbell.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.result.v5.message.ReportDoorBellStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.video.player.category.doorbell.view.DoorBellView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DoorBellPreImpl implements DoorBellPresenter {

    private DoorBellView doorBellView;

    public DoorBellPreImpl(DoorBellView doorBellView) {
        this.doorBellView = doorBellView;
    }


    @Override
    public void reportDoorBellState(int channel, String cid, String devicePwd, String playId, DoorbellAction action) {
        // The service call is turned into an RxJava 1 observable, and observeOn makes the success
        // callback run on the UI thread, where the view may be updated.
        RxBridge.toV1(MessageService.getService().reportDoorBellState(channel,cid,devicePwd,playId,action)).
                observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ReportDoorBellStateResult>() {
            @Override
            public void call(ReportDoorBellStateResult reportDoorBellStateResult) {
                Log.e("DoorBell", "reportDoorBellState"+reportDoorBellStateResult.toString());
                doorBellView.reportDoorBellState();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors end here. The view gets no callback when a report fails.
                Log.e("DoorBell", "throwable"+throwable.toString());
            }
        });
    }
}
