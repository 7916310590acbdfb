/*
 * Reads and writes the push duration for a single push id through PushStatusService and hands each
 * outcome to a PushDurationView. Both calls switch to the Android main thread before the view is
 * touched, so view callbacks can update the UI directly. Each request passes the fixed value 1 as
 * its first argument. The view gets one success callback or one onError callback per call.
 */
package com.velravik.video.settings.safeguard.presenter;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.video.settings.safeguard.view.PushDurationView;
import com.zendanor.video.base.context.BaseApplication;

import java.util.Arrays;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class PushDurationPresenterImpl implements PushDurationPresenter {

    private PushDurationView pushDurationView;

    public PushDurationPresenterImpl(PushDurationView pushDurationView) {
        this.pushDurationView = pushDurationView;
    }


    @Override
    public void getPushDuration(String pushId) {
        PushStatusService.getInstance().getPushDuration(1, Arrays.asList(pushId)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetPushDurationResult>() {
                    @Override
                    public void accept(GetPushDurationResult getPushDurationResult) {
                        // Only one id is sent in the request, so only the first entry of the
                        // returned duration list is read and passed on.
                        pushDurationView.onGetPushDuration(getPushDurationResult.getDevPushDurations().get(0).getPushDuration());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Load failures pass the throwable's own message to the view.
                        pushDurationView.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void setPushDuration(String pushId, final int openTime) {
        PushStatusService.getInstance().setPushDuration(1, pushId, openTime).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetPushDurationResult>() {
                    @Override
                    public void accept(SetPushDurationResult result) {
                        // The view is given the openTime the caller asked for, not a value read
                        // back from the result.
                        pushDurationView.onSeTPushDuration(openTime);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Save failures show a fixed localized message instead of the throwable's
                        // text, unlike the load path.
                        pushDurationView.onError(BaseApplication.mContext.getString(R.string.set_fail));
                    }
                });
    }
}
