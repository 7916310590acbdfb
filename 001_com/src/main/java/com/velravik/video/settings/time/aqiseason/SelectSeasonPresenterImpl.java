/*
 * Reads and sets a device's time season through a BaseFunc built for one device. installDevice
 * must run first, since obtainSeason and selectSeason call methods on baseFunc, which is null
 * until then. Each request is observed on the Android main thread, so the callbacks can update the
 * view directly. selectSeason turns the outcome into the string "success" or "fail" for
 * SelectSeasonView.onSelectSeason.
 */
package com.velravik.video.settings.time.aqiseason;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ControlTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SelectSeasonPresenterImpl implements ISelectSeasonPresenter{
    private BaseFunc baseFunc;
    private SelectSeasonView selectSeasonView;
    public SelectSeasonPresenterImpl(SelectSeasonView selectSeasonView){
       this.selectSeasonView = selectSeasonView;
    }

    public void installDevice(Device device) {
        // An anonymous subclass of BaseFunc for ProductType.SYLPH; its install only passes the
        // device on to the base class.
        baseFunc = new BaseFunc(ProductType.SYLPH) {
            @Override
            public void install(Device device) throws NotSupportFuncException {
                super.install(device);
            }
        };
        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void obtainSeason(TimeSeason season) {
        // Results are delivered on the main thread, where onGetSeason changes image views; only
        // the season from the result reaches the view.
        baseFunc.obtainTimeSeason(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainTimeSeasonResult>() {
                    @Override
                    public void accept(ObtainTimeSeasonResult obtainTimeSeasonResult) {
                        if(selectSeasonView!=null){
                            selectSeasonView.onGetSeason(obtainTimeSeasonResult.getTimeSeason());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @Override
    public void selectSeason(TimeSeason season) {
        // Any emitted result counts as success without its contents being read, and any error is
        // reported as "fail".
        baseFunc.controlTimeSeason(1,season)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ControlTimeSeasonResult>() {
                    @Override
                    public void accept(ControlTimeSeasonResult controlTimeSeasonResult) {
                        if(selectSeasonView!=null){
                            selectSeasonView.onSelectSeason("success");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(selectSeasonView!=null){
                            selectSeasonView.onSelectSeason("fail");
                        }
                    }
                });
    }
}
