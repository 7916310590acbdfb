/*
 * Connects the push status service of the Velravik singleton to the MessagePushView given at
 * construction. Both requests pass 1 as their first argument, switch delivery to the Android main
 * thread, and report back through the view. A read passes the returned PushStatus to
 * onGetPushStatus, and an error during a read triggers no view callback. A write reports either
 * the literal "success" or the throwable's message through onSetPushStatus, so the view can only
 * tell the two outcomes apart by comparing that string.
 */
package com.velravik.video.settings.system.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.result.push.GetMsgPushStatusResult;
import com.velravik.sdk.platform.result.push.SetMsgPushStatusResult;
import com.velravik.video.settings.system.view.MessagePushView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessagePushPresenterImpl implements MessagePushPresenter {


    private MessagePushView messagePushView;



    public MessagePushPresenterImpl(MessagePushView messagePushView) {
        this.messagePushView = messagePushView;
    }

    @Override
    public void getMsgPushStatus() {

        Velravik.get().getPushStatusService().getMsgPushStatus(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgPushStatusResult>() {
                    @Override
                    public void call(GetMsgPushStatusResult result) {
                        // This runs on the main thread because of observeOn, so the view may touch
                        // widgets directly.
                        messagePushView.onGetPushStatus(result.getPushStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setMsgPushStatus(PushStatus pushStatus) {
        Velravik.get().getPushStatusService().setMsgPushStatus(1, pushStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMsgPushStatusResult>() {
                    @Override
                    public void call(SetMsgPushStatusResult result) {
                        messagePushView.onSetPushStatus("success");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Throwable.getMessage can be null, and in that case null reaches the
                        // view.
                        messagePushView.onSetPushStatus(throwable.getMessage());

                    }
                });
    }
}
