/*
 * Drives a device's history settings screen: it reads the device's cloud-recording info, stops or
 * resumes its cloud service, removes a span of cloud video, and formats its SD card, reporting
 * each result to the IHistoryView given to the constructor. Each call subscribes to an SDK
 * observable and handles the result on the Android main thread, where the view may be touched. SD
 * formatting picks one of two paths from the device's API version. For older devices the result
 * comes straight from the format command. Newer devices are polled for card status until a final
 * state. Only the polling chain is kept in mApiSubscription, so stopCheckSdFormatState can end
 * that chain and nothing else.
 */
package com.garviza.video.plugin.c314.setting.history;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.RemoveCloudVideoResult;
import com.velravik.sdk.platform.result.cloud.ResumeCloudServiceResult;
import com.velravik.sdk.platform.result.cloud.StopCloudServiceResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.CloudHelper;
import com.velravik.sdk.rxhelper.RxBridge;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.constant.AchieveType;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 接管控制层与model层交互
 */
public class HistoryPresenter implements IHistoryPresenter {
    /**
     * Threshold for formatSd's path choice, compared with the device's api_ver as plain strings,
     * character by character; e.g. "1.0.160520" sorts below it because its sixth character '6' is
     * less than '7', so that device takes the old one-shot path.
     */
    private final String STANDARD_API_VERSION = "1.0.170117";
    /**
     * Receives every result; nothing in this class replaces or clears it after construction.
     */
    private IHistoryView historyView;
    /**
     * Holds only the formatSd chain so stopCheckSdFormatState can end its polling. Each formatSd
     * call ends the earlier chain before storing its own.
     */
    private Disposable mApiSubscription;

    public HistoryPresenter(IHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void getCloudState(String deviceId) {
        // An unknown deviceId makes this call do nothing, so the view gets neither the info nor
        // the failure callback.
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            // The cloud query runs on the io scheduler and its result is handled on the main
            // thread.
            RxBridge.toV3(CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(deviceId), AchieveType.SERVER_ONLY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceCloudInfo>() {
                        @Override
                        public void accept(DeviceCloudInfo deviceCloudInfo) {
                            // A null info is dropped without telling the view, so the screen keeps
                            // what it showed before.
                            if (deviceCloudInfo != null) {
                                historyView.onHandleCloudInfo(deviceCloudInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.e("HistoryPresenter", " throwable : " + throwable.toString());
                            historyView.onHandleCloudInfoFail();
                        }
                    });
        }
    }

    @Override
    public void stopCloudService(int cloudType, String cloudId, String imei) {
        // No subscribeOn is set, so the SDK observable runs on whatever thread it uses; only the
        // callbacks move to the main thread. The subscription is not kept, so nothing here can
        // cancel it.
        Velravik.get().getCloudService().stopCloudService(cloudType, cloudId, imei)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StopCloudServiceResult>() {
                    @Override
                    public void accept(StopCloudServiceResult stopCloudServiceResult) {
                        if (historyView != null) {
                            historyView.onStopCloudServiceSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onStopCloudServiceFail();
                        }
                    }
                });
    }

    @Override
    public void resumeCloudService(int cloudType, String cloudId, String imei) {
        // Same shape as stopCloudService: result handled on the main thread, subscription not
        // kept.
        Velravik.get().getCloudService().resumeCloudService(cloudType, cloudId, imei)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResumeCloudServiceResult>() {
                    @Override
                    public void accept(ResumeCloudServiceResult resumeCloudServiceResult) {
                        if (historyView != null) {
                            historyView.onResumeCloudServiceSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onResumeCloudServiceFail();
                        }

                    }
                });
    }

    @Override
    public void removeCloudVideo(int cloudType, String cloudId, final long start, final long end) {
        // start and end pass through unchanged as the span to delete; their unit is whatever the
        // cloud service expects.
        Velravik.get().getCloudService().removeCloudVideo(cloudType, cloudId, start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoveCloudVideoResult>() {
                    @Override
                    public void accept(RemoveCloudVideoResult removeCloudVideoResult) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (historyView != null) {
                            historyView.onRemoveCloudVideoFail();
                        }
                    }
                });
    }

    @Override
    public void formatSd(String devId, final int chanNo) {
        // An unknown devId returns before showLoading, so the view sees neither a loading state
        // nor any result.
        final Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return;
        }

        // Every final outcome below, success or failure, calls hideLoading; progress updates for
        // status 3 leave it shown.
        historyView.showLoading();

        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(chanNo);
        stopCheckSdFormatState();
        // Chain: read base info, choose the path in the first flatMap, turn each interval tick
        // into a status request in the second, and act on each status in the subscriber. An error
        // anywhere in it, including a failed getBaseInfo or getSdcStatus, ends polling and reaches
        // the error consumer.
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(GetBaseInfoResponse getBaseInfoResponse) {
                        // Below the threshold the card is formatted in one shot; at or above it
                        // the format is started and its status is then polled.
                        if (getBaseInfoResponse.getApi_ver().compareTo(STANDARD_API_VERSION) < 0) {
                            LogUtil.d("formatSd", "oldversion");
                            SdFormatRequest mSdFormatRequest = new SdFormatRequest();
                            mSdFormatRequest.setCh_no(chanNo);
                            // This subscription is not stored in mApiSubscription, so
                            // stopCheckSdFormatState cannot end it; its own callbacks give the
                            // final result.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), mSdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (null != historyView) {
                                                historyView.hideLoading();
                                                // An error message containing "3001" is shown as a
                                                // network time-out; any other message, or a null
                                                // one, gets the generic format failure text.
                                                if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                                LogUtil.d("formatSd", "format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseResponse) {
                                            if (null != historyView) {
                                                historyView.hideLoading();
                                                historyView.onFormatSDSucc();
                                                LogUtil.d("formatSd", "format sd success");
                                            }

                                        }
                                    });
                            // Emitting nothing completes the outer chain without a single status
                            // poll, so the subscriber below never runs on this path.
                            return Observable.empty();
                        } else {
                            // The outcome is read from the status polls that follow; an error of
                            // this command stops the polling and reports the failure.
                            SdFormatRequest mSdFormatRequest = new SdFormatRequest();
                            mSdFormatRequest.setCh_no(chanNo);
                            //发送SD卡格式化请求,并开启定时器
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), mSdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            stopCheckSdFormatState();
                                            if (null != historyView) {
                                                historyView.hideLoading();
                                                historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseResponse) {

                                        }
                                    });
                            LogUtil.d("formatSd", "new version");

                            // First tick after 5000 ms, then one every 6000 ms, so status is read
                            // at about 5 s, 11 s, 17 s and so on, until a final status disposes
                            // the chain.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                //设置循环
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> apply(Long aLong) {
                        // interval emits on RxJava's computation scheduler, so this runs there,
                        // not on the main thread; each tick sends one status request.
                        GetSdcStatusRequest sdcStatusRequest = new GetSdcStatusRequest();
                        sdcStatusRequest.setChannelNo(chanNo);
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), sdcStatusRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        // 1 and 4 end as failure, 2 ends as success, and 3 keeps polling and
                        // reports progress. Any other value stops polling and ends as failure.
                        switch (getSdcStatusResponse.getStatus()) {
                            case 1: {
                                LogUtil.d("formatSd", "无SD卡");
                                stopCheckSdFormatState();
                                //刷新界面
                                if (null != historyView) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                            }
                            break;
                            case 2:
                                LogUtil.d("formatSd", "正常");
                                stopCheckSdFormatState();
                                if (null != historyView) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDSucc();
                                }
                                break;
                            case 3: {
                                LogUtil.d("formatSd", "正在格式化");
                                //刷新格式化进度
                                if (null != historyView) {
                                    // hideLoading is not called here, so the loading indicator
                                    // stays up while progress values arrive.
                                    historyView.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                                }
                            }
                            break;
                            case 4: {
                                LogUtil.d("formatSd", "损坏");
                                stopCheckSdFormatState();
                                if (null != historyView) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                            }
                            break;
                            default:
                                stopCheckSdFormatState();
                                if (null != historyView) {
                                    historyView.hideLoading();
                                    historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached when getBaseInfo, a status request or the interval chain fails;
                        // the error terminates the chain, so no further polls follow. Errors of
                        // the sdFormat commands go to their own observers, not here.
                        LogUtil.d("formatSd", "formatted_fail");
                        if (null != historyView) {
                            historyView.hideLoading();
                            historyView.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    /**
     * Does nothing when no chain exists yet or it is already disposed, so repeated calls are
     * harmless. Disposing mid-chain drops pending status requests and sends no view callback.
     */
    public void stopCheckSdFormatState() {
        if (null != mApiSubscription && !mApiSubscription.isDisposed())
            mApiSubscription.dispose();
    }
}
