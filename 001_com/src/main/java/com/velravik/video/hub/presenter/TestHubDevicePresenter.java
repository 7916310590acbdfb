/*
 * Implements the hub presenter interface with a cache-first load and a pairing session that has no
 * pairing-state polling. Loading shows the cached sub-device list and then the server's. If that
 * stream fails, it falls back to up to two cached IPC devices. Starting pairing sends START and
 * polls the server every 6000 ms whether START succeeds or fails, but each poll shows the device
 * cache rather than the fetched list. Stopping sends STOP, and only on success clears mIsMakePair
 * and ends the polling.
 */
package com.velravik.video.hub.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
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

public class TestHubDevicePresenter implements IHubDevicePresenter {

    private IHubDeviceView mView;
    private IHubDeviceModel mModel;
    private HubFunc mFunc;
    private Disposable mAddRefreshListSubscrip;
    private Device mHubDevice;
    /**
     * Set by startAddSubDev and cleared only when STOP succeeds. A failed START leaves it true, so
     * later start calls return early until a stop succeeds.
     */
    private boolean mIsMakePair = false;

    public TestHubDevicePresenter(IHubDeviceView view, Device hubDevice) {
        mView = view;
        mHubDevice = hubDevice;
        mModel = new HubDeviceModelImpl();
        mFunc = new HubFunc();
        try {
            // An unsupported hub only prints the exception, and construction still completes.
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDevice() {
        if (mHubDevice != null) {
            // obtainSubDeviceList merges the cache snapshot with a server fetch, so the view can
            // receive the list twice, with the cached one first.
            RxBridge.toV3(mModel.obtainSubDeviceList(mHubDevice.getDeviceId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Device>>() {
                        @Override
                        public void accept(List<Device> subDevList) {
                            if (mView != null){
                                mView.onLoadSubDeviceList(subDevList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // If the cached list was already shown and the server request then
                            // fails, this fallback is still delivered after it.
                            if (mView != null){
                                List<Device> devices = new ArrayList<>();
                                // This fallback shows up to two cached IPC devices.
                                List<Device> ipcDevices = DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC, false);
                                // Example: with five cached IPC devices the first two are shown,
                                // with one it is shown alone, and with none the list is empty.
                                devices.addAll(ipcDevices.subList(0, Math.min(2, ipcDevices.size())));
                                mView.onLoadSubDeviceList(devices);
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
            setIsMakePair(true);
            if (mView != null) {
                // SUCCESS is reported before the hub answers, and this method never reports
                // FAILED.
                mView.onStartAddSubDevice(IHubDeviceView.Result.SUCCESS);
            }
            mFunc.controlMakePairState(1, MakePairState.START)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ControlMakePairStateResult>() {
                                   @Override
                                   public void accept(ControlMakePairStateResult controlMakePairStateResult) {
                                       refreshSubDevList();
                                   }
                               }
                            , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed START still starts list polling, so the view keeps
                            // refreshing even if the hub did not enter pairing.
                            refreshSubDevList();
                        }
                    }
                    );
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
                            // A failed STOP leaves the flag true and polling running.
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
        }
    }

    private void refreshSubDevList() {
        // The first tick fires at 0 ms and later ones every 6000 ms. Each tick runs the model's
        // server fetch, which also sorts the list and may assign aliases.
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
                            // The fetched list is discarded, and the view gets
                            // DeviceCache.getAllDevices() instead.
                            mView.onLoadSubDeviceList(DeviceCache.getInstance().getAllDevices());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mView != null){
                            // An error ends the interval stream and nothing restarts it. The view
                            // gets the cache once, then polling stops while mIsMakePair stays
                            // true.
                            mView.onLoadSubDeviceList(DeviceCache.getInstance().getAllDevices());
                        }
                    }
                });
    }

    public boolean isMakePair() {
        return mIsMakePair;
    }

    public void setIsMakePair(boolean mIsMakePair) {
        this.mIsMakePair = mIsMakePair;
    }
}
