/*
 * Binds a BaseFunc to one device and sends night-mode report intervals through it for a
 * ReportFrequencyView. installDevice builds a BaseFunc for ProductType.SYLPH and installs the
 * device on it. If the install throws NotSupportFuncException, the stack trace is printed and the
 * call returns normally. installDevice must run before controlNightModeFrequency, because baseFunc
 * stays null until then. The result is moved to the main thread and reported to the view as
 * "success" or as the error's message.
 */
package com.velravik.video.settings.aqinight;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeFrequencyResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class ReportFrequencyPresenterImpl implements IReportFrequencyPresenter {

    private ReportFrequencyView reportFrequencyView;
    private BaseFunc baseFunc;
    public ReportFrequencyPresenterImpl(ReportFrequencyView view) {
        this.reportFrequencyView = view;
    }

    public void installDevice(Device device) {
        // The subclass's install only delegates to super.
        baseFunc = new BaseFunc(ProductType.SYLPH){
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
    public void controlNightModeFrequency(int intervalSeconds){
        // The first argument is fixed at 1 and the second is the interval in seconds. observeOn
        // moves both callbacks to the main thread, because the view touches widgets and shows
        // toasts.
        baseFunc.controlNightModeFrequency(1,intervalSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ControlNightModeFrequencyResult>() {
                    @Override
                    public void accept(ControlNightModeFrequencyResult controlNightModeFrequencyResult) {
                        if(reportFrequencyView != null){
                            // The activity checks for this exact token to treat the request as
                            // successful.
                            reportFrequencyView.onSetFrequency("success");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the exception message becomes the toast text and the activity
                        // rolls back its selection.
                        reportFrequencyView.onSetFrequency(throwable.getMessage());
                    }
                });
    }
}
