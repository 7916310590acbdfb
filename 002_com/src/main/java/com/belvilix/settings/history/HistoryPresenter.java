/*
 * Drives cloud-service and SD-card actions for a device and reports each outcome to an
 * IHistoryView on the Android main thread. Each cloud method issues one call and maps its success
 * or error to a matching pair of view callbacks, keeping no state of its own. formatSd first reads
 * the device's API version, then takes one of two paths: it sends a single format command, or it
 * sends the command and polls the card status until a final state, reporting progress along the
 * way. Only the formatSd chain is stored, in mApiSubscription, so a new formatSd call or
 * stopCheckSdFormatState cancels the one in progress.
 */
package com.belvilix.settings.history;

import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.IsCloudServicePausedResult;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.belvilix.main.CloudHelper;
import com.belvilix.main.constant.AchieveType;
import com.garviza.common.bean.DeviceCloudInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HistoryPresenter implements IHistoryPresenter {
    private IHistoryView historyView;
    /**
     * Compared with the device's reported API version using String.compareTo, which goes character
     * by character. For example, "1.0.160101" sorts before this value and takes the single-command
     * path, while an equal or later string takes the polling path.
     */
    private final String STANDARD_API_VERSION = "1.0.170117";
    /**
     * Holds only the latest formatSd chain. A second call first cancels the earlier one, then
     * stores its own.
     */
    private Subscription mApiSubscription;

    public HistoryPresenter(IHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void getCloudState(String deviceId) {

        // If the device is not in DeviceCache, nothing is requested and the view receives no
        // callback at all. The device is looked up twice, once for the check and once for the
        // request.
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            // SERVER_ONLY is passed so the info is fetched from the server. The fetch runs on a
            // new thread and its result comes back on the main thread.
            CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(deviceId), AchieveType.SERVER_ONLY).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<DeviceCloudInfo>() {
                        @Override
                        public void call(DeviceCloudInfo deviceCloudInfo) {
                            // A null result is dropped, so the view hears neither success nor
                            // failure.
                            if (deviceCloudInfo != null) {
                                historyView.onHandleCloudInfo(deviceCloudInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("HistoryPresenter", " throwable : " + throwable.toString());
                            historyView.onHandleCloudInfoFail();
                        }
                    });
        }


    }

    @Override
    public void isCloudServicePaused(int serviceType,String deviceId, int channelId) {

        // No subscribeOn is applied here, so the work runs on whatever scheduler the returned
        // observable uses. Only delivery is moved to the main thread. Unlike the other cloud
        // calls, this observable is used without RxBridge.
        Velravik.get().getCloudService().
                isCloudServicePaused(serviceType, deviceId, channelId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<IsCloudServicePausedResult>() {
                    @Override
                    public void call(IsCloudServicePausedResult isCloudServicePausedResult) {
                        // If the view reference is null, both the result and the error are dropped
                        // silently.
                        if (historyView != null) {
                            historyView.onGetCloudServiceStatusSuccess(isCloudServicePausedResult.getStatus());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onGetCloudServiceStatusFailed();
                        }
                    }
                });
    }

    @Override
    public void stopCloudService(int serviceType ,String deviceId, int channelId) {
        // The channel id is sent as a String here, while isCloudServicePaused passes it as an int.
        RxBridge.toV1(Velravik.get().getCloudService().
                stopCloudService(serviceType, deviceId, String.valueOf(channelId))).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<StopCloudServiceResult>() {
                    @Override
                    public void call(StopCloudServiceResult stopCloudServiceResult) {
                        Log.w("HistoryPresenter", "stopCloudService success");
                        if (historyView != null) {
                            historyView.onStopCloudServiceSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("HistoryPresenter", "stopCloudService fail");
                        if (historyView != null) {
                            historyView.onStopCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void resumeCloudService(int serviceType, String deviceId, int channelId) {
        // Same shape as stopCloudService: the channel id goes out as a String, and the result or
        // error is logged before the view is told.
        RxBridge.toV1(Velravik.get().getCloudService().
                resumeCloudService(serviceType, deviceId, String.valueOf(channelId))).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ResumeCloudServiceResult>() {
                    @Override
                    public void call(ResumeCloudServiceResult resumeCloudServiceResult) {
                        Log.w("HistoryPresenter", "resumeCloudService success =" + resumeCloudServiceResult);
                        if (historyView != null) {
                            historyView.onResumeCloudServiceSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("HistoryPresenter", "resumeCloudService fail =" + throwable);
                        if (historyView != null) {
                            historyView.onResumeCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void removeCloudVideo(int serviceType, String deviceId, long videoStartTime, long videoEndTime) {
        // Removes the cloud recording between the two given times. Only success or failure reaches
        // the view, with no result detail.
        RxBridge.toV1(Velravik.get().getCloudService().
                removeCloudVideo(serviceType, deviceId, videoStartTime, videoEndTime)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<RemoveCloudVideoResult>() {
                    @Override
                    public void call(RemoveCloudVideoResult removeCloudVideoResult) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoFail();
                        }
                    }
                });
    }

    @Override
    public void formatSd(String deviceId, final int chanNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }

        // Loading is shown before any request is made. Each terminal branch below calls
        // hideLoading.
        historyView.showLoading();

        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(chanNo);
        // Cancels any earlier format chain before the new one is stored. Without this, an older
        // polling loop would keep reporting progress and results to the same view alongside the
        // new one.
        stopCheckSdFormatState();
        // The version lookup runs on a new thread. Its response is moved to the main thread, so
        // the branch below and its nested subscriptions are set up from the main thread.
        mApiSubscription = RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .getBaseInfo(device.getCmdDeviceInfo(), request))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(final GetBaseInfoResponse baseInfoResponse) {
                        // A null API version throws inside flatMap. Rx routes that exception to
                        // the error action at the end of the chain, which reports formatted_fail.
                        if (baseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
                            // 旧版本的API，逻辑是调用格式化方法，直接回调格式化结果
                            Log.d("formatSd", "oldversion");
                            SdFormatRequest request1 = new SdFormatRequest();
                            request1.setCh_no(chanNo);
                            // This nested subscription is not kept in mApiSubscription, so
                            // stopCheckSdFormatState cannot cancel it. Its result reaches the view
                            // directly, not through the outer chain.
                            RxBridge.toV1(Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request1)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            if (historyView != null) {
                                                historyView.hideLoading();
                                                // An error whose message contains "3001" is reported
                                                // with the timeout text. Any other error, including
                                                // one with a null message, gets the generic format
                                                // failure text.
                                                if (throwable.getMessage() != null && throwable.getMessage().contains("3001")) {
                                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                                }

                                                Log.d("formatSd", "format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (historyView != null) {
                                                historyView.hideLoading();
                                                historyView.onFormatSDSucc();
                                                Log.d("formatSd", "format sd success");
                                            }

                                        }
                                    });
                            // An empty observable completes the outer chain with no status items.
                            // The outer subscribe ignores completion, so on this path the only
                            // view callbacks come from the nested format subscription above.
                            return Observable.empty();
                        } else {
                            // 新版本的API，逻辑是调用格式化方法，然后轮询格式化状态给百分比
                            SdFormatRequest request1 = new SdFormatRequest();
                            request1.setCh_no(chanNo);
                            // The outcome comes from status polling; an error of the format
                            // command itself stops the polling and reports the failure.
                            RxBridge.toV1(Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), request1)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<BaseCmdResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // Stopping here cancels the status polling started
                                            // below, so a failed format command ends the whole
                                            // operation with a single failure report.
                                            stopCheckSdFormatState();
                                            if (historyView != null) {
                                                historyView.hideLoading();
                                                historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {

                                        }
                                    });
                            Log.d("formatSd", "new version");
                            // The format command is sent without waiting for its reply. Status
                            // polling starts 5 s later and repeats every 6 s, at 5, 11, 17 s and
                            // so on, on RxJava's default computation scheduler. It has no limit
                            // and runs until a final status, an error or cancellation.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);

                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> call(Long tick) {
                        GetSdcStatusRequest request1 = new GetSdcStatusRequest();
                        request1.setChannelNo(chanNo);
                        // flatMap does not wait for one status reply before the next tick starts
                        // another request. If a reply takes longer than 6 s, requests overlap and
                        // their replies are merged in arrival order.
                        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request1));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSdcStatusResponse>() {
                    @Override
                    public void call(GetSdcStatusResponse getSdcStatusResponse) {
                        int status = getSdcStatusResponse.getStatus();
                        // Statuses 1 and 4 and any unknown value stop polling and report failure,
                        // status 2 stops polling and reports success, and status 3 reports
                        // progress and lets polling continue.
                        switch (status) {
                            case 1:
                                // 无SD卡
                                Log.d("formatSd", "无SD卡");
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                // notify format failed due no sd card
                                break;
                            case 4:
                                // 损坏
                                Log.d("formatSd", "损坏");
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                // notify format failed due to SD broken
                                break;
                            // Only this case leaves the polling running and the loading indicator
                            // shown. The progress value is passed through unchanged.
                            case 3:
                                // 正在格式化
                                Log.d("formatSd", "正在格式化");
                                if (historyView != null) {
                                    historyView.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 2:
                                // 正常
                                Log.d("formatSd", "正常");
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDSucc();
                                }
                                // notify format succ
                                break;
                            // An unknown status stops polling and ends as a failure.
                            default:
                                stopCheckSdFormatState();
                                if (historyView != null) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("formatSd", "formatted_fail");
                        if (historyView != null) {
                            historyView.hideLoading();
                            historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });


    }

    /**
     * Public so a caller can cancel a format that is still polling. It only unsubscribes the
     * stored outer chain, not the nested format-command subscriptions. The field is not cleared,
     * and repeated calls do nothing once the chain is unsubscribed.
     */
    public void stopCheckSdFormatState() {
        if (mApiSubscription != null && !mApiSubscription.isUnsubscribed()) {
            mApiSubscription.unsubscribe();
        }
    }

}
