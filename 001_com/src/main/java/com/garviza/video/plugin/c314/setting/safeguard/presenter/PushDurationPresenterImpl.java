/*
 * Reads and writes one device's push duration through PushStatusService and passes results to the
 * PushDurationView given at construction. Responses are observed on the Android main thread, so
 * the view callbacks can touch the UI. Each method returns before its callback runs.
 */
package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 推送周期 p层实现
 */
public class PushDurationPresenterImpl implements PushDurationPresenter {
    private PushDurationView pushDurationView;

    public PushDurationPresenterImpl(PushDurationView pushDurationView) {
        this.pushDurationView = pushDurationView;
    }

    @Override
    public void getPushDuration(String devId) {
        // The service query takes a list of device ids, so the single id is wrapped in one. The
        // first entry of the returned durations is then taken as this device's value. The sequence
        // number is fixed at 1, both here and in setPushDuration.
        final ArrayList<String> devIds = new ArrayList<>();
        devIds.add(devId);
        PushStatusService.getInstance().getPushDuration(1, devIds)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetPushDurationResult>() {
            @Override
            public void accept(GetPushDurationResult getPushDurationResult) {
                pushDurationView.onGetPushDuration(getPushDurationResult.getDevPushDurations().get(0).getPushDuration());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On a read error, the view receives only the exception's message.
                pushDurationView.onGetPushDurationError(throwable.getMessage());

            }
        });
    }

    @Override
    public void setPushDuration(final String devId, final int pushDuration) {
        Log.d("PUSH", " pushDuration " + pushDuration);
        PushStatusService.getInstance().setPushDuration(1, devId, pushDuration)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SetPushDurationResult>() {
            @Override
            public void accept(SetPushDurationResult setPushDurationResult) {
                Log.i("PUSH", " pushDuration " + pushDuration);
                // The view is told the value that was requested, not a value read back from the
                // result.
                pushDurationView.onSetPushDuration(pushDuration);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("PUSH", " pushDuration ", throwable);
                // On a write error, the full throwable is logged, but the view gets only the
                // localized set_fail string.
                pushDurationView.onSetPushDurationError(VelravikApplication.mContext.getString(R.string.set_fail));
            }
        });
    }
}
