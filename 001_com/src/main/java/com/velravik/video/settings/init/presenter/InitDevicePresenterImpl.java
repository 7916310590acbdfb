/*
 * Runs reboot, factory reset and SD card format commands for a cached device and reports each
 * outcome to an InitDeviceView on the Android main thread. Every command looks the device up by
 * cid, shows loading, sends its request through the Velravik device SDK and then calls startTime
 * for the same cid. Formatting first reads the device's base info: older API versions report the
 * result from the format request itself, while newer ones poll the SD card status in a chain held
 * in mApiSubscription. stopCheckSdFormatState disposes that one chain; the poll handlers call it,
 * and so does each new format before it starts.
 */
package com.velravik.video.settings.init.presenter;

import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.init.InitDeviceView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class InitDevicePresenterImpl implements InitDevicePresenter, SuspendManager.TimeCount {
    /**
     * Receives all results. Callbacks check it for null, but the command methods call showLoading
     * on it directly, so it must be set when a command starts.
     */
    InitDeviceView view;
    /**
     * Holds only the base-info and polling chain of the latest formatSd call; the format requests
     * subscribed inside that chain are not stored here.
     */
    private Disposable mApiSubscription;
    /**
     * Compared as text with String.compareTo, character by character: "1.0.161231" is lower (6 < 7
     * at the sixth character) and takes the old path, while "1.0.9" counts as higher because '9' >
     * '1'.
     */
    private final String STANDARD_API_VERSION = "1.0.170117";

    public InitDevicePresenterImpl(InitDeviceView view) {
        this.view = view;
    }

    /**
     * Sends a reboot for the given channel. An unknown cid returns silently, with no loading and
     * no view callback; otherwise the first response hides loading and reports onRestartSucc, and
     * an error reports showError.
     */
    @Override
    public void restartDevice(final String cid, int channel) {
        Device device = getDevice(cid);
        if (device == null) {
            return;
        }
        final DeviceRebootRequest request = new DeviceRebootRequest();
        request.setCh_no(channel);
        view.showLoading();
        Velravik.get().getDeviceSdk().command()
                .deviceReboot(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onRestartSucc();
                        }
                    }
                });
        // Called right after the request is subscribed, so it runs whatever the outcome and before
        // any response arrives.
        startTime(cid);
    }


    /**
     * Returns null when DeviceCache has no entry for cid, which every command treats as a silent
     * no-op.
     */
    private Device getDevice(String cid) {
        return DeviceCache.getInstance().getDevice(cid);
    }

    @Override
    public void formatSd(String cid, int channel) {
        final Device device = getDevice(cid);
        // Copied to a final local so the anonymous functions below can capture it.
        final int chanNo = channel;
        if (device == null) {
            return;
        }
        // Loading is shown before base info is requested; for newer firmware it is hidden only
        // when polling ends or fails.
        view.showLoading();

        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(chanNo);
        // The whole chain is stored so stopCheckSdFormatState can end the status polling. Calling
        // formatSd again first ends the earlier chain.
        stopCheckSdFormatState();
        // getBaseInfo runs on the io scheduler, and the first flatMap runs on the main thread,
        // where it also subscribes the format request itself.
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(),
                getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(GetBaseInfoResponse baseInfoResponse) {
                        // A null version string throws here; RxJava routes that to the error
                        // consumer at the end of the chain.
                        if (baseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
                            Log.d("formatSd", "oldversion");
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(chanNo);
                            Velravik.get().getDeviceSdk().command()
                                    .sdFormat(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.hideLoading();
                                                // Reported from the format request's own observer;
                                                // the outer chain has already completed through the
                                                // empty stream, so nothing needs disposing.
                                                view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                                                Log.d("formatSd", "format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (view != null) {
                                                view.hideLoading();
                                                view.onFormatSDSucc();
                                                Log.d("formatSd", "format sd success");
                                            }
                                        }
                                    });
                            // An empty stream completes the outer chain without any status poll,
                            // so for old firmware the result comes only from the observer above.
                            return Observable.empty();
                        } else {
                            // Newer firmware takes the outcome from polling the SD card status; a
                            // failed format request stops the polling and reports the failure.
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(chanNo);
                            Velravik.get().getDeviceSdk().command()
                                    .sdFormat(device.getCmdDeviceInfo(), request).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            stopCheckSdFormatState();
                                            if (view != null) {
                                                view.hideLoading();
                                                view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                        }
                                    });
                            Log.d("formatSd", "new version");
                            // First status poll after 5 s, then one every 6 s (at 5, 11, 17 s and
                            // so on), until a status other than 3 or an error ends the chain.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    // Each interval tick sends one status request; flatMap merges the replies, so
                    // a slow reply can arrive after a newer request has been sent.
                    @Override
                    public Observable<GetSdcStatusResponse> apply(Long aLong) {
                        GetSdcStatusRequest request = new GetSdcStatusRequest();
                        request.setChannelNo(chanNo);
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse sdcStatusResponse) {
                        // Status 1 and 4 end polling as failures, and 2 ends it as success. Status
                        // 3 keeps polling and forwards progress. Any other value also ends polling
                        // as a failure.
                        switch (sdcStatusResponse.getStatus()) {
                            case 1:
                                Log.d("formatSd", "无SD卡");
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            case 2:
                                Log.d("formatSd", "正常");
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDSucc();
                                }
                                break;
                            // Loading stays visible while formatting, so only progress is pushed;
                            // a reply with progress 40 gives onFormatSDProgress(40).
                            case 3:
                                Log.d("formatSd", "正在格式化");
                                if (view != null) {
                                    view.onFormatSDProgress(sdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4:
                                Log.d("formatSd", "损坏");
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            default:
                                stopCheckSdFormatState();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handles errors from base info, status polling or the mapper functions.
                    // RxJava ends the chain after an error, so polling stops here without a call
                    // to stopCheckSdFormatState.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d("formatSd", "formatted_fail");
                        if (view != null) {
                            view.hideLoading();
                            view.onFormatSDFailure(HQApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
        // Runs once per formatSd call, not once per poll.
        startTime(cid);
    }

    /**
     * Same flow as restartDevice but with a reset request: a response calls onResetSucc, and any
     * error calls showError.
     */
    @Override
    public void reset(String cid, int channel) {
        Device device = getDevice(cid);
        if (device == null) {
            return;
        }
        DeviceResetRequest request = new DeviceResetRequest();
        request.setCh_no(channel);
        view.showLoading();
        Velravik.get().getDeviceSdk().command()
                .deviceReset(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseCmdResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError();
                        }
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.onResetSucc();
                        }
                    }
                });
        startTime(cid);
    }

    @Override
    public void startTime(String cid) {
        SuspendManager.getInstance(cid).startTime();
    }

    @Override
    public void stopCheckSdFormatState() {
        if (null != mApiSubscription && !mApiSubscription.isDisposed()) {
            mApiSubscription.dispose();
        }
    }

    @Override
    public void startCheckSdFormatState(String cid) {

    }

}
