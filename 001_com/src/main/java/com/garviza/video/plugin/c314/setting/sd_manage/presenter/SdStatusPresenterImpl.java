/*
 * Presenter that reads a device's SD card state and formats the card, turning device SDK command
 * results into calls on an SdStatusView on the Android main thread. getSdCardStatus sends one
 * status command and maps its numeric status, or certain command error codes, through setSdStatus
 * to a view state. formatSdCard looks the device up in DeviceCache, reads its API version and
 * sends the format command. For devices at or above STANDARD_API_VERSION it then polls the card
 * status until a terminal state appears. That polling chain is kept in mApiSubscription so
 * stopCheckSdFormatState and cancelFormatSubscription can dispose it, and formatSdCard disposes
 * any earlier chain before it starts a new one.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.sd_manage.SdStatusView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class SdStatusPresenterImpl implements SdStatusPresenter {

    private static final String TAG = SdStatusPresenterImpl.class.getSimpleName();
    /**
     * Compared with String.compareTo, so the order is character by character, not numeric per
     * part: "1.0.9" counts as newer than "1.0.170117" because '9' is greater than '1' at the fifth
     * character.
     */
    public static final String STANDARD_API_VERSION = "1.0.170117";
    /**
     * The callbacks check this for null before use, but setSdStatus and the start notice in
     * formatSdCard call it directly.
     */
    private SdStatusView mView;
    /**
     * Holds only the format polling chain. The subscriptions from getSdCardStatus and from the
     * format commands themselves are not stored, so disposing this field does not cancel them.
     */
    private Disposable mApiSubscription;

    public SdStatusPresenterImpl(SdStatusView sdStatusView) {
        mView = sdStatusView;
    }

    @Override
    public void getSdCardStatus(String deviceId, final int channelNo) {
        // An unknown device id only logs and returns, so the view gets neither a result nor a
        // failure callback.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "getSdCardStatus failed (device == null)");
            return;
        }
        GetSdcStatusRequest getSdcStatusRequest = new GetSdcStatusRequest();
        getSdcStatusRequest.setChannelNo(channelNo);
        // The subscription is not kept, and results arrive on the main thread because the view is
        // updated from the consumers.
        Velravik.get().getDeviceSdk()
                .command().getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse response) {
                        // A null response is handled like a failed request, with a failure
                        // callback if a view is present.
                        if (response != null && mView != null) {
                            Log.d(TAG, "getSdCardStatus GetSdcStatusResponse success " +
                                    "(getStatus() == " + response.toString() + ")");
                            // -1 tells the view that the response carries no design size.
                            mView.showSdCardSpace(response.getSdFree(), response.getSdSize(), response.isHasDesignSize() ? response.getDesignSize() : -1);
                            setSdStatus(response.getStatus());
                        } else {
                            Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (response|mView == null)");
                            if (mView != null) {
                                mView.onGetSdCardStatusFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (Throwable response)");
                        if (mView != null) {
                            // The SDK reports command failures as Throwables of type
                            // BaseCmdResponse carrying a code. These three codes are shown as card
                            // states instead of as a failed query.
                            if (throwable instanceof BaseCmdResponse) {
                                BaseCmdResponse response = (BaseCmdResponse) throwable;
                                // card-related command error codes
                                if (response.getCode() == 8750 ||
                                        response.getCode() == 8751 ||
                                        response.getCode() == 8752) {
                                    Log.save(TAG, "getSdState, command error, card failed");
                                    // The error code itself is passed as the status: 8750 shows
                                    // NO_SDCARD, and 8751 or 8752 show FAILED.
                                    setSdStatus(response.getCode());
                                    return;
                                }
                            }
                            // Any other error, or a non-BaseCmdResponse throwable, ends as a plain
                            // status failure.
                            Log.save(TAG, "getSdState, command error, throwable=" + LogUtil.codeOf(throwable));
                            mView.onGetSdCardStatusFail();
                        }
                    }
                });
    }

    /**
     * Maps both device status values (1 to 4) and the three command error codes onto view states.
     * Callers must check mView first, since it is used here without a check.
     */
    private void setSdStatus(int status) {
        switch (status) {
            case 1:
            case 8750:
                mView.showSdCardStatus(SdStatusView.SDCardStatus.NO_SDCARD);
                break;
            case 2:
                mView.showSdCardStatus(SdStatusView.SDCardStatus.NORMAL);
                break;
            case 3:
                mView.showSdCardStatus(SdStatusView.SDCardStatus.FORMATTING);
                break;
            case 4:
            case 8751:
            case 8752:
                mView.showSdCardStatus(SdStatusView.SDCardStatus.FAILED);
                break;
            // Any other value, for example status 5, is logged and shown as NO_SDCARD, not as a
            // failure.
            default:
                Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed unknown response.getStatus()");
                mView.showSdCardStatus(SdStatusView.SDCardStatus.NO_SDCARD);
                break;
        }
    }

    @Override
    public void formatSdCard(String deviceId, final int channelNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "formatSdCard failed (device == null)");
            return;
        }
        // The view hears of the start before any command is sent. A missing device returns earlier
        // without this notice.
        mView.onFormatSdCardStart();
        // Disposes any previous polling chain so two pollers never run at once. This must run
        // before the new chain is assigned to the field.
        stopCheckSdFormatState();
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(channelNo);
        // 查询sDcard的格式化结束状态
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(GetBaseInfoResponse getBaseInfoResponse) {
                        // A version older than the constant takes the old path, which reports the
                        // format result directly. An equal or newer version takes the polling
                        // path.
                        if (getBaseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
                            Log.d(TAG, "formatSdCard old version");
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // On the old path the format command's own result decides the outcome:
                            // onNext means success, and onError means failure.
                            Velravik.get().getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (mView != null) {
                                                // An error message containing "3001" is reported
                                                // with the network timeout text. Any other error
                                                // uses the generic format failure text.
                                                if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError (3001)");
                                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError");
                                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse getBaseInfoResponse) {
                                            if (mView != null) {
                                                mView.onFormatSdCardSuccess();
                                                Log.d("formatSd", "format sd success");
                                            }
                                        }
                                    });
                            // An empty Observable completes the outer chain at once, so the old
                            // path never polls status.
                            return Observable.empty();
                        } else {
                            Log.d(TAG, "formatSdCard new version");
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // The outcome is read from the status polling that follows; an error
                            // of this call stops the polling and reports the failure.
                            Velravik.get().getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            stopCheckSdFormatState();
                                            if (mView != null) {
                                                mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse getBaseInfoResponse) {
                                        }
                                    });
                            // The first poll comes 5 s after this point, then one every 6 s (at 5,
                            // 11, 17 s ...), and the ticks continue until the chain is disposed or
                            // fails.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(aLong -> {
                    // Each tick sends a new status request. Because flatMap is used, a slow reply
                    // does not delay the next tick, and replies may overlap.
                    GetSdcStatusRequest getSdcStatusRequest = new GetSdcStatusRequest();
                    getSdcStatusRequest.setChannelNo(channelNo);
                    return Velravik.get().getDeviceSdk()
                            .command()
                            .getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequest);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        // Only status 3 keeps polling. Every other status stops the chain and
                        // reports a final outcome.
                        switch (getSdcStatusResponse.getStatus()) {
                            case 1: // 无sCard
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 1 无SD)");
                                // Polling stops before the view is told, so no later tick can
                                // deliver a second outcome.
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // The card reporting normal after formatting is taken as success.
                            case 2:  // 正常
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 2 正常)");
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardSuccess();
                                }
                                break;
                            case 3:  // 正在格式化
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 3 正在格式化)");
                                if (mView != null) {
                                    // The progress value from the response is passed on unchanged,
                                    // and polling continues.
                                    mView.onFormatSdCardProgress(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4:  // 卡损坏
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 4 卡损坏)");
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;

                            // An unknown status stops polling and ends as a failure.
                            default:
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error from the base-info request or any status poll ends the whole
                        // chain, since an Rx error is terminal. No explicit dispose is needed
                        // here.
                        Log.d(TAG, "formatSdCard getSdcStatusResponse failed");
                        if (mView != null) {
                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    @Override
    public void cancelFormatSubscription() {
        // Part of the presenter interface, for example for when the screen goes away. It only
        // stops the polling chain, not a format command already sent.
        stopCheckSdFormatState();
    }

    public void stopCheckSdFormatState() {
        // The guard makes repeat calls harmless. The field is not cleared, so a later call just
        // sees an already disposed chain.
        if (mApiSubscription != null && !mApiSubscription.isDisposed()) {
            mApiSubscription.dispose();
        }
    }

}
