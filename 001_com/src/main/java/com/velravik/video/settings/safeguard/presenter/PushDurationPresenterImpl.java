package com.velravik.video.settings.safeguard.presenter;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.video.settings.safeguard.view.PushDurationView;
import com.zendanor.video.base.context.BaseApplication;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Passes push duration reads and writes to the view. Every callback runs on the main thread.
 */
public class PushDurationPresenterImpl implements PushDurationPresenter {

    private PushDurationView pushDurationView;

    public PushDurationPresenterImpl(PushDurationView pushDurationView) {
        this.pushDurationView = pushDurationView;
    }


    @Override
    public void getPushDuration(String pushId) {
        PushStatusService.getInstance().getPushDuration(1, Arrays.asList(pushId)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPushDurationResult>() {
                    @Override
                    public void call(GetPushDurationResult getPushDurationResult) {
                        // Only one id is requested, so only the first device entry of the result
                        // is read.
                        pushDurationView.onGetPushDuration(getPushDurationResult.getDevPushDurations().get(0).getPushDuration());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view gets the throwable's message, which can be null.
                        pushDurationView.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setPushDuration(String pushId, final int openTime) {
        PushStatusService.getInstance().setPushDuration(1, pushId, openTime).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetPushDurationResult>() {
                    @Override
                    public void call(SetPushDurationResult result) {
                        // Reports the value that was sent, not one read back from the result.
                        pushDurationView.onSeTPushDuration(openTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The cause is dropped, and the view only gets the generic localized
                        // failure text.
                        pushDurationView.onError(BaseApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
