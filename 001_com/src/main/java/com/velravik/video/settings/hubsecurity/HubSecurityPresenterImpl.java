/*
 * Connects a hub-security view to a HubFunc bound to one device. The constructor installs the
 * function on the device. obtainGuardModel and controlGuardMode each send a request with the same
 * literal argument 1, move the result onto the Android main thread and hand it to the view. A
 * failed read is dropped silently, while a failed write shows a toast.
 */
package com.velravik.video.settings.hubsecurity;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.util.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class HubSecurityPresenterImpl implements HubSecurityPresenter {
    private Device mHubDevice;
    private HubFunc mFunc;
    private HubSecurityView hubSecurityView;

    public HubSecurityPresenterImpl(HubSecurityView view, Device device) {
        hubSecurityView = view;
        mHubDevice = device;
        mFunc = new HubFunc();
        // install can throw NotSupportFuncException, which is only printed here, so mFunc is still
        // kept and later requests still go through it.
        try {
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void obtainGuardModel() {
        // observeOn moves delivery to the main thread, so the view callback can touch widgets
        // directly.
        mFunc.obtainGuardModel(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainGuardModelResult>() {
                    @Override
                    public void accept(ObtainGuardModelResult obtainGuardModelResult) {
                        // The view is set once in the constructor, so this check only matters when
                        // the presenter was built with a null view.
                        if (hubSecurityView != null) {
                            hubSecurityView.onObtainGuardModel(obtainGuardModelResult.getGuardModel());
                        }

                    }
                }, new Consumer<Throwable>() {
                    // The error consumer is empty, so on failure the view gets no callback and
                    // keeps whatever it showed before.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void controlGuardMode(GuardModel guardModel) {
        mFunc.controlGuardMode(1, guardModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ControlGuardModelResult>() {
                    @Override
                    public void accept(ControlGuardModelResult controlGuardModelResult) {
                        if (hubSecurityView != null) {
                            hubSecurityView.onControlGuardMode();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The application context is used, so the toast does not depend on the
                        // screen still being alive.
                        ToastUtil.showToast(HQApplication.mContext, R.string.set_security_fail);
                    }
                });


    }


}
