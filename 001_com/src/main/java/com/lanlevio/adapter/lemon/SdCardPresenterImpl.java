/*
 * Runs SD card formatting, device reboot and device reset for a device found by id in the SDK
 * device cache, and reports loading, progress and results to a LoadingView2. Formatting is a
 * chain: it first asks the device for base info and, depending on the API version the device
 * reports, either sends one format command or sends the command and then polls the card status on
 * a timer until a final status arrives. Only that chain is kept in subscription, so
 * disposeSubscription can stop the polling. The format, reboot and reset commands are subscribed
 * separately and are not held. Result callbacks run on the Android main thread.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.common.R;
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
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SdCardPresenterImpl implements SdCardPresenter{

    /**
     * A device whose api_ver sorts before this string by String.compareTo gets the single-command
     * format path; an equal or later version gets the polled path.
     */
    public final String api_ver = "1.0.170117";
    public LoadingView2 view;
    /**
     * Holds only the format chain started by the latest formatSdCard call, covering the base info
     * request and the status polling.
     */
    public Disposable subscription;

    public SdCardPresenterImpl(LoadingView2 view){
        this.view = view;

    }
    /**
     * If the device id is not in the cache, the call returns without showing loading or reporting
     * anything. Otherwise loading stays visible until the chosen path ends it.
     */
    @Override
    public void formatSdCard(String deviceId, final int channelNo) {
        final Device device = getDevice7(deviceId);
        if (device == null) {
            return;
        }
        // view must be non-null when this runs; only the callbacks check it for null.
        view.showLoading();
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(channelNo);
        // Disposing before reassigning stops a timer left over from an earlier call, so it no
        // longer updates the view.
        disposeSubscription();
        subscription = Velravik.get()
                .getDeviceSdk()
                .command()
                .getBaseInfo(device.getCmdDeviceInfo(),getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    // Runs on the main thread. The Observable it returns decides whether polling
                    // happens: an empty one ends the chain with no status calls, and an interval
                    // starts them.
                    @Override
                    public Observable<Long> apply(@NonNull GetBaseInfoResponse getBaseInfoResponse) {
                        // Versions are compared as strings, character by character: "1.0.161201"
                        // sorts before "1.0.170117" and takes this branch.
                        if (getBaseInfoResponse.getApi_ver().compareTo(api_ver) < 0) {
                            LogUtil.d("formatSd", "oldversion");
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // This subscription is not stored, so disposeSubscription does not
                            // cancel this command; its own observer reports the result.
                            Velravik.get()
                                    .getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (view != null) {
                                                view.hideLoading();
                                                // Success here means the command's reply, not a
                                                // status check; the polled path calls the same
                                                // onRetry on status 2.
                                                view.onRetry();
                                                LogUtil.d("formatSd", "format sd success");
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.hideLoading();
                                                // A message containing "3001" is shown as a network
                                                // timeout. Any other error, including one with a
                                                // null message, is shown as a format failure.
                                                if(e.getMessage() != null && e.getMessage().contains("3001")){
                                                    view.showError(BaseApplication.mContext.getString(R.string.net_time_out_failed));
                                                }else {
                                                    view.showError(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                }

                                                LogUtil.d("formatSd", "format sd failed");
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                            // Completing empty gives the next flatMap no ticks. Neither outer
                            // consumer is called, because the outer subscribe has no completion
                            // handler.
                            return Observable.empty();
                        } else {
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // Progress and the outcome come from the status polling; a failed
                            // request stops it and shows the format failure.
                            Velravik.get()
                                    .getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Disposing first drops any status reply still in
                                            // flight, so it cannot arrive after this error.
                                            disposeSubscription();
                                            if (view != null) {
                                                view.hideLoading();
                                                view.showError(BaseApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                            // The first status request goes out 5 s after the format command is
                            // sent, then every 6 s after that; Observable.interval emits on
                            // RxJava's computation scheduler by default.
                            LogUtil.d("formatSd", "new version");
                            // poll the card status while the device formats it
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> apply(@NonNull Long aLong) {
                        // Each tick starts a new status request. flatMap subscribes to it at once
                        // and merges the replies, so a reply slower than 6 s can overlap the next
                        // request. A failing request ends the whole chain through the error
                        // consumer below.
                        GetSdcStatusRequest request = new GetSdcStatusRequest();
                        request.setChannelNo(channelNo);
                        return Velravik.get()
                                .getDeviceSdk()
                                .command()
                                .getSdcStatus(device.getCmdDeviceInfo(), request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    // Runs on the main thread. Status 3 keeps polling and updates progress.
                    // Statuses 1, 2 and 4 stop polling and end the loading state. Any other value
                    // stops polling and ends as a format failure.
                    @Override
                    public void accept(@NonNull GetSdcStatusResponse response) {
                        int status = response.getStatus();
                        switch (status) {
                            case 1://(无SD卡)
                                LogUtil.d("formatSd", "无SD卡");
                                // Disposing inside the consumer cancels the interval, so no more
                                // status requests are sent after a final status.
                                disposeSubscription();
                                if (view != null) {
                                    view.hideLoading();
                                    view.showError(BaseApplication.mContext.getString(R.string.no_sd_card));
                                }
                                break;
                            case 2://(正常)
                                LogUtil.d("formatSd", "正常");
                                disposeSubscription();
                                if (view != null) {
                                    view.hideLoading();
                                    view.onRetry();
                                }
                                break;
                            case 3://(正在格式化)
                                LogUtil.d("formatSd", "正在格式化");
                                if (view != null) {
                                    // Progress is passed through as the device reports it. Status
                                    // 3 neither disposes nor hides loading, so the next tick polls
                                    // again.
                                    view.setFormatProgress(response.getFormatProgress());
                                }
                                break;
                            case 4:// (损坏)
                                LogUtil.d("formatSd", "损坏");
                                disposeSubscription();
                                if (view != null) {
                                    view.hideLoading();
                                    view.showError(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            default:
                                // An unlisted status such as 0 or 5 ends the same way as status 4.
                                disposeSubscription();
                                if (view != null) {
                                    view.hideLoading();
                                    view.showError(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // Handles failures of the base info request and of any status request, but
                        // not of the format command, which has its own observer. The error has
                        // already ended the chain, so polling is stopped without calling
                        // disposeSubscription.
                        LogUtil.d("formatSd", "formatted_fail");
                        String msg = BaseApplication.mContext.getString(R.string.formatted_fail);
                        if(throwable!=null) {
                            throwable.printStackTrace();
                            // For a BaseCmdResponse error, the code picks the message: 8750 gives
                            // no_sd_card, 8751 gives no_sd_card_broken and 8752 gives
                            // sd_card_error. Other codes and other errors keep formatted_fail.
                            if (throwable instanceof BaseCmdResponse) {
                                BaseCmdResponse baseCmdResponse = (BaseCmdResponse) throwable;
                                LogUtil.d("formatSd", "formatted_fail code: " + baseCmdResponse.getCode());
                                if (baseCmdResponse.getCode() == 8750) {// 无SD卡
                                    msg = BaseApplication.mContext.getString(R.string.no_sd_card);
                                } else if (baseCmdResponse.getCode() == 8751) {//SD卡坏
                                    msg = BaseApplication.mContext.getString(R.string.no_sd_card_broken);
                                } else if (baseCmdResponse.getCode() == 8752) {//SD卡错误
                                    msg = BaseApplication.mContext.getString(R.string.sd_card_error);
                                }
                            }
                        }
                        if (view != null) {
                            view.hideLoading();
                            view.showError(msg);
                        }
                    }
                });
    }

    @Override
    public void cancelPending(String deviceId) {

    }

    /**
     * Sends one reboot command for the channel, with no polling. A reply hides loading and the
     * content; an error shows its message as is. view must be non-null at the start, because
     * showLoading is called without a check.
     */
    @Override
    public void reboot(String deviceId, int channel) {
        final Device device = getDevice7(deviceId);
        if (device == null) {
            return;
        }
        DeviceRebootRequest request = new DeviceRebootRequest();
        request.setCh_no(channel);
        view.showLoading();
        Velravik.get()
                .getDeviceSdk()
                .command()
                .deviceReboot(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        if (view != null) {
                            view.hideLoading();
                            view.hideContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            // A null exception message is passed to showMessage unchanged.
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Affects only the format chain. A repeated call, or a call before any format, does nothing.
     */
    @Override
    public void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * Follows the same flow as reboot, except that a successful reply shows the content instead of
     * hiding it.
     */
    @Override
    public void resetDevice(String deviceId, int channel) {
        final Device device = getDevice7(deviceId);
        if (device == null) {
            return;
        }
        DeviceResetRequest request = new DeviceResetRequest();
        request.setCh_no(channel);
        view.showLoading();
        Velravik.get()
                .getDeviceSdk()
                .command()
                .deviceReset(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            view.showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            view.showMessage(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns whatever DeviceCache holds for the id; every caller in this class does nothing when
     * the result is null.
     */
    public final Device getDevice7(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }
}
