/*
 * Connects the hub screen to the hub: it loads the hub's sub-devices from the server and runs a
 * pairing session in which two polls track progress. Starting pairing sets mIsMakePair and sends
 * START. It polls the hub's pairing state from the moment the command is sent, and polls the
 * sub-device list every 6000 ms once START succeeds. Stopping sends STOP and ends state polling at
 * once, but ends list polling and clears the flag only when STOP succeeds. Every view call is made
 * on the Android main thread and is skipped when mView is null.
 */
package com.velravik.video.hub.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.hub.model.HubDeviceModelImpl;
import com.velravik.video.hub.model.IHubDeviceModel;
import com.velravik.video.hub.view.IHubDeviceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class HubDevicePresenter implements IHubDevicePresenter {

    private IHubDeviceView mView;
    private IHubDeviceModel mModel;
    private HubFunc mFunc;
    /**
     * Holds the sub-device list polling, or the pending timer that restarts it after an error;
     * disposed when STOP succeeds.
     */
    private Disposable mAddRefreshListSubscrip;
    /**
     * Holds the pairing-state polling; it is replaced on each restart and disposed by
     * cancelRefreshMakePairState.
     */
    private Disposable mCheckMakePairState;
    private Device mHubDevice;
    /**
     * True from the moment startAddSubDev accepts a call until START fails or STOP succeeds. It
     * makes repeated start calls, and stop calls outside a session, return early.
     */
    private boolean mIsMakePair = false;

    public HubDevicePresenter(IHubDeviceView view, Device hubDevice) {
        mView = view;
        mHubDevice = hubDevice;
        mModel = new HubDeviceModelImpl();
        mFunc = new HubFunc();
        try {
            // If the hub does not support this function, the exception is only printed and the
            // presenter is still built with this mFunc.
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevice() {
        if (mHubDevice != null) {
            RxBridge.toV3(mModel.obtainSubDeviceListFromServer(mHubDevice.getDeviceId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Device>>() {
                        @Override
                        public void accept(List<Device> devices) {
                            if (mView != null) {
                                // The model's server path has already applied this same sort.
                                DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
                                mView.onLoadSubDeviceList(devices);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (mView != null) {
                                // A failed load is reported to the view as an empty list.
                                mView.onLoadSubDeviceList(new ArrayList<Device>());
                            }
                        }
                    });
        }
    }

    @Override
    public void startAddSubDev() {
        if (isMakePair()){
            return;
        }
        if (mHubDevice != null) {
            // The flag is set and SUCCESS reported before the hub answers. A failed START later
            // reverts the flag and reports FAILED.
            setIsMakePair(true);
            if (mView != null) {
                mView.onStartAddSubDevice(IHubDeviceView.Result.SUCCESS);
            }
            mFunc.controlMakePairState(1, MakePairState.START)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ControlMakePairStateResult>() {
                        @Override
                        public void accept(ControlMakePairStateResult r) {
                            // List polling begins only after the hub accepts START.
                            refreshSubDevList();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            setIsMakePair(false);
                            // State polling was already started below, synchronously after
                            // subscribing, so it must be cancelled here when START fails.
                            cancelRefreshMakePairState();
                            if (mView != null) {
                                mView.onStartAddSubDevice(IHubDeviceView.Result.FAILED);
                            }
                        }
                    });
            // State polling starts without waiting for the START result, with its first request
            // 1000 ms from now.
            refreshMakePairState();
        }
    }

    @Override
    public void stopAddSubDev() {
        if (!isMakePair()){
            return;
        }
        if (mHubDevice != null) {
            mFunc.controlMakePairState(1, MakePairState.STOP)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ControlMakePairStateResult>() {
                        @Override
                        public void accept(ControlMakePairStateResult r) {
                            // A failed STOP keeps the flag true and list polling running, so
                            // stopAddSubDev can be called again.
                            setIsMakePair(false);
                            if (mAddRefreshListSubscrip != null
                                    && !mAddRefreshListSubscrip.isDisposed()) {
                                mAddRefreshListSubscrip.dispose();
                            }
                            if (mView != null) {
                                mView.onStopAddSubDevice(IHubDeviceView.Result.SUCCESS);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (mView != null) {
                                mView.onStopAddSubDevice(IHubDeviceView.Result.FAILED);
                            }
                        }
                    });
            // State polling ends as soon as STOP is sent, whatever its outcome.
            cancelRefreshMakePairState();
        }
    }

    private void refreshSubDevList() {
        // The first request fires at 0 ms and later ones every 6000 ms. flatMap does not wait for
        // a slow request, so responses can overlap and arrive out of order.
        mAddRefreshListSubscrip = Observable.interval(0, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> apply(Long aLong) {
                        return RxBridge.toV3(mModel.obtainSubDeviceListFromServer(mHubDevice.getDeviceId()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Device>>() {
                    @Override
                    public void accept(List<Device> devices) {
                        if (mView != null){
                            mView.onLoadSubDeviceList(devices);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the interval stream, so polling is restarted by
                        // resubscribing after one 6000 ms period. The field is replaced with the
                        // new subscription.
                        mAddRefreshListSubscrip = Observable.timer(6000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        refreshSubDevList();
                                    }
                                });
                    }
                });
    }

    private void refreshMakePairState(){
        // Disposing the old subscription first keeps only one state poll running when this method
        // is called again.
        if (mCheckMakePairState != null && !mCheckMakePairState.isDisposed()){
            mCheckMakePairState.dispose();
        }
        mCheckMakePairState = Observable.interval(1000, 6000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, Observable<ObtainMaikPairStateResult>>() {
                    @Override
                    public Observable<ObtainMaikPairStateResult> apply(Long aLong) {
                        return mFunc.obtainMaikPairState(1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainMaikPairStateResult>() {
                    @Override
                    public void accept(ObtainMaikPairStateResult obtainMaikPairStateResult) {
                        if (mView != null){
                            mView.onMakePairState(obtainMaikPairStateResult.getMakePairState());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the interval, so polling restarts here. The new stream
                        // waits 1000 ms before its first request, which spaces out retries after
                        // repeated errors.
                        refreshMakePairState();
                    }
                });
    }

    /**
     * A null subscription means state polling never started, and an already disposed one is left
     * alone.
     */
    private void cancelRefreshMakePairState(){
        if (mCheckMakePairState != null && !mCheckMakePairState.isDisposed()){
            mCheckMakePairState.dispose();
        }
    }

    public boolean isMakePair() {
        return mIsMakePair;
    }

    public void setIsMakePair(boolean mIsMakePair) {
        this.mIsMakePair = mIsMakePair;
    }
}
