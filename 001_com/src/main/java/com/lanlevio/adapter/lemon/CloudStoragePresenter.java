/*
 * Connects a device cloud-storage and SD-card screen to the Velravik SDK: each method starts an
 * RxJava call and reports its outcome to the DeviceCloudView on the Android main thread.
 * loadCloudInfo reads cloud info for a cached device. The remove, resume and stop methods each map
 * one cloud-service success and one failure to a pair of view calls. formatSdCard chains a
 * base-info read and a firmware version check, then either a one-shot format or a format followed
 * by repeated SD status polls. Only that format chain is stored in subscription, so
 * disposeSubscription stops it alone; the other calls keep no handle.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.constant.AchieveType;
import com.garviza.video.R;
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
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 云存储Presenter
 */

public class CloudStoragePresenter implements CloudStorageContract {
    /**
     * Compared with String.compareTo, character by character rather than by number: "1.0.100000"
     * sorts before this value and takes the old-firmware path, while "1.0.2" sorts after it
     * because '2' beats '1' at the fifth character.
     */
    public final String apiVersion = "1.0.170117";

    /**
     * Public and mutable; the callbacks of the remove, resume, stop and format calls check it for
     * null before each use.
     */
    public DeviceCloudView view;
    /**
     * Holds only the running formatSdCard chain; formatSdCard disposes the old one before
     * assigning a new one, and the status handler disposes it once a final SD status arrives.
     */
    public Disposable subscription;

    public CloudStoragePresenter(DeviceCloudView detailDeviceView) {
        this.view = detailDeviceView;
    }

    @Override
    public void loadCloudInfo(String deviceId) {
        // A device missing from DeviceCache makes this a silent no-op: no request is sent and the
        // view is not called, not even onRefreshDone.
        if (DeviceCache.getInstance().getDevice(deviceId) != null) {
            // The request runs on the io scheduler and is delivered on the main thread; the
            // returned Disposable is not kept, so disposeSubscription does not affect it.
            CloudStateService.getCloudInfo(DeviceCache.getInstance().getDevice(deviceId),AchieveType.SERVER_ONLY)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DeviceCloudInfo>() {
                        @Override
                        public void accept(DeviceCloudInfo deviceCloudInfo) {
                            if (deviceCloudInfo != null) {
                                view.showCloudInfo(deviceCloudInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Only the failure path calls onRefreshDone; a successful fetch calls
                            // showCloudInfo and nothing else.
                            LogUtil.e("HistoryPresenter", " throwable : " + throwable.toString());
                            view.onRefreshDone();
                        }
                    });
        }
    }

    @Override
    public void removeCloudVideos(int chanelNo, String deviceId, long startTimeStamp, long endTimeStamp) {
        // There is no subscribeOn here, so the thread that does the work depends on the observable
        // the SDK returns; only the callbacks move to the main thread. Success leads to
        // refreshList, and any error leads to showRetry.
        Velravik.get().getCloudService().removeCloudVideo(chanelNo, deviceId, startTimeStamp, endTimeStamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemoveCloudVideoResult>() {
                    @Override
                    public void accept(RemoveCloudVideoResult removeCloudVideoResult) {
                        if (view != null) {
                            view.refreshList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showRetry();
                        }
                    }
                });
    }

    @Override
    public void resumeCloudService2(int channelId, String deviceId, String userId) {
        // Follows the same pattern as removeCloudVideos: success calls onRetry and any error calls
        // showOffline; the result object is not read.
        Velravik.get().getCloudService().resumeCloudService(channelId, deviceId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResumeCloudServiceResult>() {
                    @Override
                    public void accept(ResumeCloudServiceResult resumeCloudServiceResult) {
                        if (view != null) {
                            view.onRetry();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showOffline();
                        }
                    }
                });
    }

    @Override
    public void stopCloudService2(int channelId, String deviceId, String userId) {
        // Success calls hideLoading and any error calls showEmpty; the result object is not read.
        Velravik.get().getCloudService().stopCloudService(channelId, deviceId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StopCloudServiceResult>() {
                    @Override
                    public void accept(StopCloudServiceResult stopCloudServiceResult) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void formatSdCard(String deviceId,final int channelId) {
        // Returns before showLoading when the device is not cached, so an unknown id never puts
        // the view into the loading state.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
       if (device == null)
           return;

        // Shown before any request; most terminal paths below call view.close() again, but the
        // default status branch only stops polling.
        view.showLoading();
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(channelId);
        // Stops any chain left from an earlier call so that two status-polling loops never drive
        // the same view. This must run before the new chain is assigned to subscription, or it
        // would dispose the new one.
        disposeSubscription();
        // getBaseInfo runs on io and its response is handled on the main thread, so both format
        // commands below are started from the main thread.
        subscription = Velravik.get().getDeviceSdk().command()
                .getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(@NonNull GetBaseInfoResponse getBaseInfoResponse) {
                        // Older firmware reports the result of the format command directly;
                        // newer firmware is polled for the SD card status instead.
                        if (getBaseInfoResponse.getApi_ver().compareTo(apiVersion) < 0) {
                            LogUtil.d("formatSd","oldversion");
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(channelId);
                            // This inner subscription's Disposable is ignored in onSubscribe and
                            // never stored, so disposeSubscription cannot cancel the format
                            // command once it is sent.
                            Velravik.get().getDeviceSdk().command()
                                    .sdFormat(device.getCmdDeviceInfo(), request)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse> () {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                        }

                                        @Override
                                        public void onNext(@NonNull BaseCmdResponse baseCmdResponse) {
                                            if(view!=null) {
                                                view.close();
                                                view.dismiss();
                                                LogUtil.d("formatSd","format sd success");
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            if(view!=null) {
                                                view.close();
                                                // An error message containing "3001" gets the
                                                // network time-out text; any other error, including
                                                // one with a null message, gets the generic failure
                                                // text.
                                                if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                                    view.showMessage(BaseApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    view.showMessage(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                                LogUtil.d("formatSd","format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                            // An empty Observable gives the polling flatMap no ticks, so on this
                            // branch the outer chain completes without status responses and the
                            // status consumer never runs.
                            return Observable.empty();
                        }
                        else {
                                // For newer firmware the format command is fired separately here
                                // while the outer chain switches to the status poll returned
                                // below, so formatting and polling run at the same time; this
                                // inner Disposable is not kept either.
                                SdFormatRequest sdFormatRequest = new SdFormatRequest();
                                sdFormatRequest.setCh_no(channelId);
                                // Completion is judged from the polled status below; a failed
                                // format command stops the polling and shows the failure.
                                Velravik.get().getDeviceSdk().command()
                                        .sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<BaseCmdResponse>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {

                                            }

                                            @Override
                                            public void onNext(@NonNull BaseCmdResponse baseCmdResponse) {

                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                disposeSubscription();
                                                if (view != null) {
                                                    view.close();
                                                    view.showMessage(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });

                                LogUtil.d("formatSd","new version");
                                // The first poll comes after 5000 ms and then every 6000 ms (5 s,
                                // 11 s, 17 s, ...) on RxJava's computation scheduler; there is no
                                // tick limit, so polling ends only through disposeSubscription or
                                // an error.
                                return Observable.interval(5 * 1000, 6 * 1000, TimeUnit.MILLISECONDS);

                        }
                    }
                })
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    // Each tick sends a new getSdcStatus request; flatMap does not wait for the
                    // previous one, so a reply slower than 6 s lets requests overlap and replies
                    // arrive out of order.
                    @Override
                    public Observable<GetSdcStatusResponse> apply(Long aLong) {
                        GetSdcStatusRequest request = new GetSdcStatusRequest();
                        request.setChannelNo(channelId);
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        int sdStatus = getSdcStatusResponse.getStatus();
                        // Statuses 1, 2 and 4 end the poll, and 3 reports progress and keeps
                        // polling. disposeSubscription is called from inside this callback, which
                        // stops further ticks and drops any status request still in flight.
                        switch (sdStatus) {
                            // Status 1, logged as no SD card, counts as a failed format.
                            case 1:
                                LogUtil.d("formatSd","无SD卡");
                                disposeSubscription();
                                if (view != null) {
                                    view.close();
                                    view.showMessage(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // Status 2, logged as normal, is taken as success: polling stops, then
                            // the view closes and dismisses, as on the old path's success.
                            case 2:
                                LogUtil.d("formatSd","正常");
                                disposeSubscription();
                                if (view != null) {
                                    view.close();
                                    view.dismiss();
                                }
                                break;
                            // Status 3, logged as formatting, passes getFormatProgress to
                            // setProgress and leaves polling running for the next tick.
                            case 3:
                                LogUtil.d("formatSd","正在格式化");
                                int process = getSdcStatusResponse.getFormatProgress();
                                if(view!=null) {
                                    view.setProgress(process);
                                }
                                break;
                            // Status 4, logged as damaged, ends like status 1 with the failure
                            // text.
                            case 4:
                                LogUtil.d("formatSd","损坏");
                                disposeSubscription();
                                if (view != null) {
                                    view.close();
                                    view.showMessage(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // Any other status stops polling without closing the view or showing a
                            // message.
                            default:
                                disposeSubscription();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                                // Reached when getBaseInfo or any status request fails; the error
                                // has already ended the chain, so no dispose is needed. Errors
                                // from the inner format subscriptions never arrive here because
                                // those are subscribed separately.
                                LogUtil.d("formatSd","formatted_fail");
                        if (view != null) {
                            view.close();
                            view.showMessage(BaseApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    /**
     * Does nothing when no chain was started or it is already disposed, so repeated calls are
     * harmless. It is public, so code outside the presenter can stop polling too, but it reaches
     * only the stored chain and not the inner format subscriptions.
     */
    public void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
