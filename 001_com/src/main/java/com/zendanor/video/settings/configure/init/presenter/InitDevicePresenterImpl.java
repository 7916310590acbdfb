/*
 * Runs the reboot, factory reset and SD-card format commands through the Velravik device SDK and
 * reports each outcome to an InitDeviceView on the main thread. Each command first looks the
 * device up in DeviceCache and returns without touching the view when it is absent. Reboot and
 * reset are single requests, and their reply or error hides the loading dialog and calls a success
 * or error callback. Formatting first reads the device's API version: older versions treat the
 * format reply as the result, while newer ones start the format and then poll SD-card status until
 * a final state. Only the polling chain is kept in mApiSubscription, so stopCheckSdFormatState
 * cancels that chain and nothing else.
 */
package com.zendanor.video.settings.configure.init.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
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
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.configure.init.InitDeviceView;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class InitDevicePresenterImpl implements InitDevicePresenter{

    /**
     * Reference API version. A device whose api_ver string sorts below it under String.compareTo
     * takes the older format path. The comparison runs character by character, so "0.9.0" is below
     * "1.0.170117" because '0' < '1' at the first character.
     */
    private final String STANDARD_API_VERSION = "1.0.170117";


    /**
     * Receiver of all results, set once in the constructor; every asynchronous callback checks it
     * for null before use.
     */
    InitDeviceView view;
    /**
     * Holds the chain built in formatSd, which is the one subscription stopCheckSdFormatState can
     * dispose; the reboot, reset and inner format-request subscriptions are never stored here.
     */
    private Disposable mApiSubscription;

    public InitDevicePresenterImpl(InitDeviceView view) {
        this.view = view;
    }

    @Override
    public void startCheckSdFormatState(String deviceId) {
    }

    /**
     * Does nothing when no chain has been stored or it is already disposed, so it can run before a
     * new format starts and again from each final status.
     */
    @Override
    public void stopCheckSdFormatState() {
        if(mApiSubscription!=null && !mApiSubscription.isDisposed()){
            mApiSubscription.dispose();
        }
    }

    /**
     * Sends a reboot for channelNo and maps the first reply to onRestartSucc and any error to
     * showError with the throwable's message. This method sets no subscribe scheduler; only the
     * callbacks are moved to the main thread.
     */
    @Override
    public void restartDevice(String deviceId,int channelNo) {
        Device device = getDevice(deviceId);
        // An unknown device returns before showLoading, so no dialog is opened and the view gets
        // no callback.
        if (device == null) {
            return;
        }

        DeviceRebootRequest deviceRebootRequest = new DeviceRebootRequest();
        deviceRebootRequest.setCh_no(channelNo);
        view.showLoading();

        // The returned disposable is not kept, so stopCheckSdFormatState does not cancel this
        // request.
        Velravik.get().getDeviceSdk().command()
                            .deviceReboot(device.getCmdDeviceInfo(),deviceRebootRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(view!=null){
                                        view.hideLoading();
                                        view.showError(e.getMessage());
                                    }

                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {

                                    // Any reply counts as success; its contents are not inspected.
                                    if(view!=null){
                                        view.hideLoading();
                                        view.onRestartSucc();
                                    }
                                }
                            });
    }

    /**
     * Single lookup used by all three commands; null means the id is not in the cache.
     */
    private Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    /**
     * Builds one chain: getBaseInfo runs on the io scheduler, then a version check either handles
     * the format itself and emits nothing, or emits polling ticks that each become a getSdcStatus
     * request. Example on the newer path: ticks arrive at about 5 s, 11 s and 17 s, each
     * triggering a status read, until a non-3 status or an error ends the chain.
     */
    @Override
    public void formatSd(final String deviceId, final int channelNo) {
        final Device device = getDevice(deviceId);
        if (device == null) {
            return;
        }

        view.showLoading();

        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(channelNo);
        // Disposes any earlier polling chain before mApiSubscription is overwritten; otherwise the
        // old chain would keep polling with no reference left to stop it.
        stopCheckSdFormatState();
        // The observeOn(mainThread) before the first flatMap makes the version check, and the
        // inner format subscriptions it starts, run on the main thread.
        mApiSubscription = Velravik.get().getDeviceSdk().command()
                        .getBaseInfo(device.getCmdDeviceInfo(),getBaseInfoRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                            @Override
                            public Observable<Long> apply(GetBaseInfoResponse getBaseInfoResponse) {
                               String apiVersion = getBaseInfoResponse.getApi_ver();

                               // api_ver is compared as a plain string; a null value would throw
                               // inside apply, and RxJava routes that throw to the error consumer
                               // below, which shows formatted_fail.
                               if(apiVersion.compareTo(STANDARD_API_VERSION)<0){
                                   LogUtil.d("formatSd","oldversion");
                                   // Older firmware: the format reply is the result, so a separate
                                   // subscription reports success or failure, and the outer chain
                                   // gets an empty stream that never starts polling.
                                   SdFormatRequest sdFormatRequest = new SdFormatRequest();
                                   sdFormatRequest.setCh_no(channelNo);
                                   // 直接格式化获取结果。
                                   Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(),sdFormatRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           if(view!=null){
                                               view.hideLoading();
                                               // An error whose message contains "3001" is shown as
                                               // net_time_out_failed; any other error, including
                                               // one with a null message, is shown as
                                               // formatted_fail.
                                               if(e.getMessage()!=null && e.getMessage().contains("3001")){
                                                   view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                               }else{
                                                   view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                               }
                                               LogUtil.d("formatSd","format sd failed");
                                           }

                                       }

                                       @Override
                                       public void onNext(BaseCmdResponse baseCmdResponse) {
                                           if(view!=null){
                                               view.hideLoading();
                                               view.onFormatSDSucc();
                                               LogUtil.d("formatSd","format sd success");
                                           }
                                       }

                                       @Override
                                       public void onComplete() {

                                       }
                                   });
                                   // Completes this branch without emitting, so the status flatMap
                                   // and both consumers below receive nothing from the old path.
                                   return Observable.empty();
                               }else{
                                   // Newer firmware: the format request only starts the job, so
                                   // its reply is ignored and the outcome comes from status
                                   // polling.
                                   final SdFormatRequest sdFormatRequest = new SdFormatRequest();
                                   sdFormatRequest.setCh_no(channelNo);
                                   // The outcome comes from status polling; a failed request
                                   // stops the polling and reports the failure.
                                   Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(),sdFormatRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           // Polling is stopped first so no later status read can
                                           // report a second result after this failure.
                                           stopCheckSdFormatState();
                                           if(view!=null){
                                               view.hideLoading();
                                               view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                           }
                                       }

                                       // A reply does nothing here; success is reported only when
                                       // polling reads status 2.
                                       @Override
                                       public void onNext(BaseCmdResponse baseCmdResponse) {
                                       }

                                       @Override
                                       public void onComplete() {

                                       }
                                   });
                                   LogUtil.d("formatSd","new version");
                                   // First tick after 5000 ms, then one every 6000 ms. The
                                   // interval never ends by itself, so polling stops only through
                                   // stopCheckSdFormatState or an error in the chain.
                                   return Observable.interval(5000,6000, TimeUnit.MILLISECONDS);
                               }
                            }})
                        .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                            @Override
                            public Observable<GetSdcStatusResponse> apply(Long aLong) {
                                // Each tick sends a fresh status request for the same channel.
                                // flatMap does not wait for the previous reply, so a reply slower
                                // than 6 s can overlap the next request.
                                GetSdcStatusRequest sdcStatusRequest = new GetSdcStatusRequest();
                                sdcStatusRequest.setChannelNo(channelNo);
                                return Velravik.get().getDeviceSdk().command()
                                        .getSdcStatus(device.getCmdDeviceInfo(),sdcStatusRequest);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GetSdcStatusResponse>() {
                            // 新版本失败的错误码 直接对ui进行操作。
                            @Override
                            public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                                // Status 1 ends with no_sd_card, 2 ends with success, 3 reports
                                // progress and keeps polling, and 4 ends with formatted_fail.
                                int i = getSdcStatusResponse.getStatus();
                                switch (i){

                                    case 1:
                                        LogUtil.d("formatSd","无SD卡");
                                        stopCheckSdFormatState();

                                        if(view!=null){
                                            view.hideLoading();
                                            view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.no_sd_card));
                                        }
                                        break;
                                    case 2:
                                        LogUtil.d("formatSd","正常");
                                        stopCheckSdFormatState();

                                        if(view!=null){
                                            view.hideLoading();
                                            view.onFormatSDSucc();
                                        }
                                        break;
                                    // The only status that leaves polling running; hideLoading is
                                    // not called, so the loading dialog stays up while formatting
                                    // continues.
                                    case 3:
                                        LogUtil.d("formatSd","正在格式化");
                                        if(view!=null){
                                            view.onFormatSDProgress(getSdcStatusResponse.getFormatProgress());
                                        }
                                        break;
                                    case 4:
                                        LogUtil.d("formatSd","损坏");
                                        stopCheckSdFormatState();

                                        if(view!=null){
                                            view.hideLoading();
                                            view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                        }
                                        break;
                                    // Any other status stops polling and ends as a failure.
                                    default:
                                        stopCheckSdFormatState();

                                        if(view!=null){
                                            view.hideLoading();
                                            view.onFormatSDFailure(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                        }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Reached when getBaseInfo, the tick stream or a status request
                                // fails; the inner format requests report their own errors above
                                // and never arrive here. The chain has already ended by this
                                // point, so polling stops without a stopCheckSdFormatState call.
                                LogUtil.d("formatSd","formatted_fail");
                                String errorMsg = VelravikApplication.mContext.getString(R.string.formatted_fail);
                                 if(throwable!=null){
                                     throwable.printStackTrace();
                                     // For a BaseCmdResponse error the code picks the text: 8750
                                     // gives no_sd_card, 8751 no_sd_card_broken and 8752
                                     // sd_card_error. Any other code, and any other kind of error,
                                     // keeps formatted_fail.
                                     if(throwable instanceof BaseCmdResponse){
                                         BaseCmdResponse baseCmdResponse = (BaseCmdResponse)throwable;
                                             LogUtil.d("formatSd","formatted_fail code: "+baseCmdResponse.getCode());
                                             if(baseCmdResponse.getCode()==8750){
                                                 errorMsg = VelravikApplication.mContext.getString(R.string.no_sd_card);
                                             }
                                             else if(baseCmdResponse.getCode()==8751){
                                                 errorMsg = VelravikApplication.mContext.getString(R.string.no_sd_card_broken);
                                             }
                                             else if(baseCmdResponse.getCode()==8752){
                                                 errorMsg = VelravikApplication.mContext.getString(R.string.sd_card_error);
                                             }
                                     }
                                 }
                                if(view!=null){
                                    view.hideLoading();
                                    view.onFormatSDFailure(errorMsg);
                                }
                            }
                        });


    }

    /**
     * Same flow as restartDevice but with a reset request: a reply calls onResetSucc and an error
     * calls showError with its message.
     */
    @Override
    public void reset(String deviceId,int channelNo) {
        Device device = getDevice(deviceId);
        if (device == null) {
            return;
        }

        DeviceResetRequest deviceResetRequest = new DeviceResetRequest();
        deviceResetRequest.setCh_no(channelNo);

        // Loading is shown only after the device lookup succeeds, so an unknown id leaves the
        // screen unchanged.
        view.showLoading();

        // Like the reboot request, this subscription is not stored, so stopCheckSdFormatState does
        // not affect it.
        Velravik.get().getDeviceSdk().command()
                            .deviceReset(device.getCmdDeviceInfo(),deviceResetRequest)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<BaseCmdResponse>() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(view!=null){
                                        view.hideLoading();
                                        view.showError(e.getMessage());
                                    }

                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    if(view!=null){
                                        view.hideLoading();
                                        view.onResetSucc();
                                    }
                                }
                            });
    }
}
