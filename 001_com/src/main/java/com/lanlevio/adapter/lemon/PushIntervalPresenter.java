package com.lanlevio.adapter.lemon;

import com.garviza.common.R;
import com.velravik.sdk.platform.result.v5.push.GetPushDurationResult;
import com.velravik.sdk.platform.result.v5.push.SetPushDurationResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Reads and writes a device's push interval. onError(devId) reads it (view: onCountUpdated, or
 * onTextUpdated on failure); onEvent(devId, seconds) writes it (view: onIndexChanged, or
 * onTextCleared on failure). Callbacks run on the main thread.
 */
public class PushIntervalPresenter implements StatusListener {
    private final StatusCallback2 view;

    public PushIntervalPresenter(StatusCallback2 view) {
        this.view = view;
    }

    @Override
    public void onEvent(final String devId, final int pushDuration) {
        PushStatusService.getInstance().setPushDuration(1, devId, pushDuration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SetPushDurationResult result) -> view.onIndexChanged(pushDuration),
                        throwable -> view.onTextCleared(BaseApplication.mContext.getString(R.string.set_fail)));
    }

    @Override
    public void onError(String devId) {
        ArrayList<String> devIds = new ArrayList<>();
        devIds.add(devId);
        PushStatusService.getInstance().getPushDuration(1, devIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetPushDurationResult result) -> view.onCountUpdated(result.getDevPushDurations().get(0).getPushDuration()),
                        throwable -> view.onTextUpdated(throwable.getMessage()));
    }
}
