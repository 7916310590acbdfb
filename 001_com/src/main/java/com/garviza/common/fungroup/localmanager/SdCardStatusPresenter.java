/*
 * Drives an SD card screen for one device channel: it queries card status, starts a format and
 * follows its progress, and pushes each result into the view through its callbacks. onSeek sends
 * one status query and, if the card reports formatting (3), hands off to startStatusLoop, which
 * re-queries every 5 seconds until the status changes. onPosition reads the device's API version,
 * then either sends a one-shot format command or sends the new-protocol command and polls status
 * on an interval until cancelFormat stops it. onFailure loads an SDStatusV2 through a lazily
 * created SdcardViewModel, or uses a code from DebugConfig when isDumpSupported is set. Status
 * codes from these paths pass through updateSdStatusView; the format chain is kept in
 * formatDisposable and the status loops in disposables.
 */
package com.garviza.common.fungroup.localmanager;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.SDStatusV2;
import com.garviza.oasis.android.vm.SdcardViewModel;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.PlaybackCallback2;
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
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Callers must pass a view that is non-null for onPosition and for any path that reaches
 * updateSdStatusView, since those call it without checks; the other handlers test view before
 * using it.
 */
public class SdCardStatusPresenter implements PlaybackCallback2 {

    public static final String TAG = "a";

    /**
     * Most callbacks check this for null, but E in onPosition and every call in updateSdStatusView
     * use it directly.
     */
    public SdStatusView view;
    /**
     * Holds only the latest format chain from onPosition; disposing it through cancelFormat also
     * stops its interval polling. It is kept apart from disposables, so onCompleted does not touch
     * it.
     */
    public Disposable formatDisposable;
    /**
     * Collects the subscriptions made by startStatusLoop. Once this set has been disposed, RxJava
     * disposes anything added to it at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public SdCardStatusPresenter(SdStatusView view) {
        this.view = view;
    }

    /**
     * Builds a status request for channel i. The Long is accepted so the method fits the
     * interval's flatMap; the request depends only on the channel and the device.
     */
    public static Observable<GetSdcStatusResponse> requestSdcStatus(int i, Device device, Long aLong) throws Throwable {
        GetSdcStatusRequest request = new GetSdcStatusRequest();
        request.setChannelNo(i);
        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
    }

    /**
     * Created on the first onFailure call from that call's deviceId, and reused by every later
     * call whatever deviceId it passes.
     */
    public SdcardViewModel viewModel;

    /**
     * Receives the view model's result. Status 2 sends free, total, design and video sizes plus
     * the two flags to R1, then maps the code; any other status calls X4(true) before mapping. A
     * null view is logged only in the status-2 case.
     */
    private void onSdStatusV2(SDStatusV2 sdStatus) throws Throwable {
        // In wifi-only debug config the standard-SD flag is forced to 0 before the view reads
        // isStandardSD.
        if (DebugConfig.instance.isWifiOnly()) {
            sdStatus.setStandardSD(0);
        }
        if (sdStatus.getStatus() == 2) {
            if (view != null) {
                Log.d(TAG, "getSdCardStatusV2 success: " + sdStatus);
                view.R1(sdStatus.getSdFree(), sdStatus.getSdSize(), sdStatus.getDesignSize(), sdStatus.getVideoSize(),
                        sdStatus.isStandardSD(), sdStatus.isSupportFmt());
                updateSdStatusView(sdStatus.getStatus());
            } else {
                Log.e(TAG, "getSdCardStatusV2 failed: mView == null");
            }
        } else {
            if (view != null) {
                view.X4(true);
                updateSdStatusView(sdStatus.getStatus());
            }
        }
    }

    /**
     * Error path for the view model load; X4 gets false here, not the true passed for a status
     * other than 2.
     */
    private void onSdStatusError(Throwable e) throws Throwable {
        Log.e(TAG, "getSdCardStatus failed: ", e);
        if (view != null) {
            view.X4(false);
        }
    }

    /**
     * Compared as a plain string with String.compareTo, so ordering goes character by character:
     * "1.0.150000" sorts below it and takes the old protocol, while this value itself or anything
     * above it uses the new one.
     */
    public static final String SD_FORMAT_API_VERSION = "1.0.170117";

    /**
     * Looks up the device, calls E on the view, cancels any running format, then requests base
     * info for the channel. The first flatMap picks the protocol from the reply and returns the
     * Observable<Long> that drives status polling. The whole chain is stored in formatDisposable
     * so cancelFormat can stop it.
     */
    @Override
    public void onPosition(final String deviceId, final int channel) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown deviceId stops here with only a log entry; the view is not called.
        if (device == null) {
            Log.e(TAG, "formatSdCard failed (device == null)");
            return;
        }
        view.E();
        // Disposing the previous chain first keeps two format pollers from driving the same view.
        cancelFormat();
        GetBaseInfoRequest getBaseInfoRequestByChannel = new GetBaseInfoRequest();
        getBaseInfoRequestByChannel.setCh_no(channel);
        formatDisposable = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequestByChannel)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(GetBaseInfoResponse baseInfo) {
                        boolean isOldVersion = baseInfo.getApi_ver().compareTo(SD_FORMAT_API_VERSION) < 0;
                        if (isOldVersion) {
                            Log.d(TAG, "formatSdCard old version");
                            // 格式化走老的协议
                            SdFormatRequest sdFormatRequestByChannel = new SdFormatRequest();
                            sdFormatRequestByChannel.setCh_no(channel);
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequestByChannel)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (view != null) {
                                                view.m();
                                                Log.d("formatSd", "format sd success");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                // An error message containing "3001" gets the
                                                // network time-out string and any other error gets
                                                // the format-failed string; both calls pass true.
                                                if (e.getMessage().contains("3001")) {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError (3001)");
                                                    view.T5(BaseApplication.mContext.getString(R.string.net_time_out_failed), true);
                                                } else {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError");
                                                    view.T5(BaseApplication.mContext.getString(R.string.formatted_fail), true);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }
                                    });
                            // An empty Observable completes the outer chain with no status
                            // requests, so the result comes only from the sdFormat observer above.
                            return Observable.empty();
                        } else {
                            Log.d(TAG, "formatSdCard new version");
                            // 格式化走新协议，之后轮询状态
                            SdFormatRequest sdFormatRequestByChannel = new SdFormatRequest();
                            sdFormatRequestByChannel.setCh_no(channel);
                            // Polling starts on the interval at once; a failed format command
                            // cancels it and reports the failure.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequestByChannel)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e(TAG, "formatSdCard failed sdFormat onError");
                                            // Disposing formatDisposable stops the interval, so no
                                            // further status requests go out after the format
                                            // command fails.
                                            cancelFormat();
                                            if (view != null) {
                                                view.T5(BaseApplication.mContext.getString(R.string.formatted_fail), true);
                                            }
                                        }

                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }
                                    });
                            // The first tick comes after 5 s and then one every 6 s (at 5, 11, 17
                            // s and so on). The next flatMap turns each tick into a status
                            // request, and ticks continue until cancelFormat runs or an error ends
                            // the chain.
                            return Observable.interval(5000, 6000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(aLong -> requestSdcStatus(channel, device, aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        //1 => "设备无SD卡",
                        //2 => "SD卡正常",
                        //3 => "正在格式化SD卡",
                        //4 => "SD卡损坏"
                        switch (getSdcStatusResponse.getStatus()) {
                            case 1://无SD卡
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 1 无SD)");
                                cancelFormat();
                                if (view != null) {
                                    view.T5(BaseApplication.mContext.getString(R.string.formatted_fail), true);
                                }
                                break;
                            case 2://完成格式化
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 2 正常)");
                                cancelFormat();
                                if (view != null) {
                                    view.m();
                                }
                                break;
                            case 3://正在格式化
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 3 正在格式化)");
                                if (view != null) {
                                    view.h(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            case 4://SD卡损坏
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 4 卡损坏)");
                                cancelFormat();
                                if (view != null) {
                                    view.T5(BaseApplication.mContext.getString(R.string.formatted_fail), true);
                                }
                                break;
                            default:
                                // An unknown code stops polling without calling the view.
                                cancelFormat();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the base info request, the interval or a status request ends
                    // the chain here; T5 gets false, unlike the true passed by the other failure
                    // paths.
                    @Override
                    public void accept(Throwable e) {
                        Log.d(TAG, "formatSdCard getSdcStatusResponse failed");
                        if (view != null) {
                            view.T5(BaseApplication.mContext.getString(R.string.formatted_fail), false);
                        }
                    }
                });
    }

    /**
     * Loads status through the view model unless DebugConfig.isDumpSupported is set. In that case
     * the value from getRetryCount is used as the status code.
     */
    @Override
    public void onFailure(String deviceId) {
        if (viewModel == null) {
            viewModel = new SdcardViewModel(deviceId);
        }

        if (DebugConfig.instance.isDumpSupported()) {
            int status = DebugConfig.instance.getRetryCount();
            if (view != null) {
                // For example, 8750 shows NO_SDCARD and 8752 shows FAILED; a code such as 2 is not
                // mapped here and only calls X4(false).
                if (status == 8750 || status == 8751 || status == 8753 || status == 8752) {

                    updateSdStatusView(status);
                } else {
                    view.X4(false);
                }
            }
        } else {
            // saveDisposable keeps this subscription in the view model, not in this presenter's
            // disposables, so onCompleted does not cancel it.
            viewModel.saveDisposable(viewModel.getSDStatusV2(true, false)
                    .subscribe(
                            this::onSdStatusV2,
                            this::onSdStatusError
                    ));
        }

    }

    /**
     * Sends one status query for the channel and reports free, total and design sizes to y4 along
     * with the mapped status. If the card is formatting, it starts startStatusLoop.
     */
    @Override
    public void onSeek(final String deviceId, final int channel) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "getSdCardStatus failed (device == null)");
            return;
        }
        GetSdcStatusRequest getSdcStatusRequestByChannel = new GetSdcStatusRequest();
        getSdcStatusRequestByChannel.setChannelNo(channel);
        Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequestByChannel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse response) {
                        if (response != null && view != null) {
                            Log.d(TAG, "getSdCardStatus GetSdcStatusResponse success (getStatus() == " + response.toString() + ")");
                            // When isHasDesignSize is false, -1 is passed in place of the design
                            // size.
                            view.y4(response.getSdFree(), response.getSdSize(), response.isHasDesignSize() ? response.getDesignSize() : -1);
                            updateSdStatusView(response.getStatus());
                            // Status 3 hands over to the 5-second loop, so the view follows the
                            // format until the status changes.
                            if (response.getStatus() == 3) {
                                startStatusLoop(deviceId, channel);
                            }
                        } else {
                            Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (response|mView == null)");
                            if (view != null) {
                                view.X4(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (Throwable response)");
                        if (view != null) {
                            // Command failures arrive as BaseCmdResponse throwables that carry a
                            // code; codes 8750 to 8753 are shown as card states through
                            // updateSdStatusView, e.g. 8750 as NO_SDCARD.
                            if (e instanceof BaseCmdResponse) {
                                BaseCmdResponse commandError = (BaseCmdResponse) e;
                                if (commandError.getCode() == 8750
                                        || commandError.getCode() == 8751
                                        || commandError.getCode() == 8753
                                        || commandError.getCode() == 8752) {

                                    // sdcard error
                                    Log.save(TAG, "getSdState, command error, card failed");
                                    updateSdStatusView(commandError.getCode());
                                    return;
                                }
                            }
                            // no sdcard module, or cmd failed
                            Log.save(TAG, "getSdState, command error, throwable=" + LogUtil.codeOf(e));
                            // Any other failure, including errors that are not BaseCmdResponse,
                            // calls X4(false).
                            view.X4(false);
                        }
                    }
                });
    }

    /**
     * Polls one channel's status until it leaves 3. It queries once and turns status 3 into a
     * marker error; retryWhen then resubscribes after 5 s. The first other status reaches the
     * success consumer, which updates sizes and status once. Work runs on the io scheduler,
     * results arrive on the main thread, and the subscription is added to disposables.
     */
    public final void startStatusLoop(final String deviceId, final int channel) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "getSdCardStatus failed (device == null)");
            return;
        }
        GetSdcStatusRequest getSdcStatusRequestByChannel = new GetSdcStatusRequest();
        getSdcStatusRequestByChannel.setChannelNo(channel);
        Disposable d = Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequestByChannel)
                .flatMap(new Function<GetSdcStatusResponse, ObservableSource<GetSdcStatusResponse>>() {
                    @Override
                    public ObservableSource<GetSdcStatusResponse> apply(GetSdcStatusResponse sdcStatusResponse) throws Throwable {
                        Log.d(TAG, "loopGetSdCardStatus apply: flatMap");
                        // still formatting: fail so that retryWhen polls again
                        if (sdcStatusResponse.getStatus() == 3) {
                            // This message text is the marker that retryWhen compares against, so
                            // the two strings must change together.
                            return Observable.error(new Throwable("getSdcStatusResponse.getStatus() == 3"));
                        }
                        return Observable.just(sdcStatusResponse);
                    }
                })
                .retryWhen(new Function<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Observable<? extends Throwable> errors) throws Throwable {
                        return errors.flatMap(new Function<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> apply(Throwable throwable) throws Throwable {
                                Log.d(TAG, "loopGetSdCardStatus apply: retryWhen");
                                // Only status 3 schedules another attempt 5 s later, with no limit
                                // on attempts; other errors go on to the error handler. Only
                                // disposing disposables stops the polling.
                                if (!"getSdcStatusResponse.getStatus() == 3".equals(throwable.getMessage())) {
                                    return Observable.error(throwable);
                                }
                                // Each timer emission resubscribes to the getSdcStatus chain. For
                                // example, replies of 3, 3, 2 cause two retries, and the update
                                // arrives about 10 s after the first reply.
                                return Observable.timer(5, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse response) throws Throwable {
                        if (response != null && view != null) {
                            Log.d(TAG, "loopGetSdCardStatus GetSdcStatusResponse success (getStatus() == " + response.toString() + ")");
                            view.y4(response.getSdFree(), response.getSdSize(), response.isHasDesignSize() ? response.getDesignSize() : -1);
                            updateSdStatusView(response.getStatus());
                        } else {
                            Log.e(TAG, "loopGetSdCardStatus GetSdcStatusResponse failed (response|mView == null)");
                            if (view != null) {
                                view.X4(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        Log.e(TAG, "loopGetSdCardStatus GetSdcStatusResponse failed (Throwable response)", e);
                        if (view != null) {
                            // Uses the same mapping as onSeek: codes 8750 to 8753 go through
                            // updateSdStatusView, and other errors, including any that are not
                            // BaseCmdResponse, call X4(false).
                            if (e instanceof BaseCmdResponse) {
                                BaseCmdResponse commandError = (BaseCmdResponse) e;
                                if (commandError.getCode() == 8750
                                        || commandError.getCode() == 8751
                                        || commandError.getCode() == 8753
                                        || commandError.getCode() == 8752) {

                                    // sdcard error
                                    Log.save(TAG, "loopGetSdCardStatus, command error, card failed");
                                    updateSdStatusView(commandError.getCode());
                                    return;
                                }
                            }
                            // no sdcard module, or cmd failed
                            Log.save(TAG, "loopGetSdCardStatus, command error, throwable=" + LogUtil.codeOf(e));
                            view.X4(false);
                        }
                    }
                });
        // Added only after subscribe returns. Disposing the set in onCompleted cancels this loop,
        // including a pending 5 s timer.
        disposables.add(d);
    }

    /**
     * Maps device status codes and command error codes to an SDCardStatus and passes it to B6.
     * Codes 1 and 8750 give NO_SDCARD, 2 gives NORMAL, 3 gives FORMATTING, and 4, 6 and 8751 to
     * 8753 give FAILED. Any other code, such as 5, is logged and also shown as FAILED. The view is
     * called without a null check, so callers test it first.
     */
    public final void updateSdStatusView(int status) {
        Log.save(TAG, "setSdStatus code = " + status);
        //1 => "设备无SD卡",
        //2 => "SD卡正常",
        //3 => "正在格式化SD卡",
        //4 => "SD卡损坏"
        switch (status) {
            case 1:
                view.B6(SdStatusView.SDCardStatus.NO_SDCARD);
                break;
            case 2:
                view.B6(SdStatusView.SDCardStatus.NORMAL);
                break;
            case 3:
                view.B6(SdStatusView.SDCardStatus.FORMATTING);
                break;
            case 8750:
                view.B6(SdStatusView.SDCardStatus.NO_SDCARD);
                break;
            case 8751:
            case 8752:
            case 8753:
            case 4:
                view.B6(SdStatusView.SDCardStatus.FAILED);
                break;
            case 6:
                view.B6(SdStatusView.SDCardStatus.FAILED);
                break;
            default:
                Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed unknown response.getStatus()");
                view.B6(SdStatusView.SDCardStatus.FAILED);
                break;
        }
    }

    /**
     * Can be called repeatedly or before any format has started, since a null or already disposed
     * chain is skipped.
     */
    public void cancelFormat() {
        if (formatDisposable != null && !formatDisposable.isDisposed()) {
            formatDisposable.dispose();
        }
    }

    /**
     * Stops only a running format chain; status loops held in disposables keep running.
     */
    @Override
    public void onPrepared() {
        cancelFormat();
    }

    /**
     * Disposes only the startStatusLoop subscriptions; formatDisposable and the view model's
     * subscription are left running, and loops started after this are disposed as soon as they are
     * added.
     */
    @Override
    public void onCompleted() {
        disposables.dispose();
    }
}
