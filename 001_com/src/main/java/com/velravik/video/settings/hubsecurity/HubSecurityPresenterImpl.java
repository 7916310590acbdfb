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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter for a hub's guard model. It reads and sets the model through HubFunc and reports each
 * result to the view on the main thread.
 */
public class HubSecurityPresenterImpl implements HubSecurityPresenter {
    private Device mHubDevice;
    private HubFunc mFunc;
    private HubSecurityView hubSecurityView;

    public HubSecurityPresenterImpl(HubSecurityView view, Device device) {
        hubSecurityView = view;
        mHubDevice = device;
        mFunc = new HubFunc();
        try {
            // A NotSupportFuncException is only printed, so construction still succeeds when the
            // device lacks this function.
            mFunc.install(mHubDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void obtainGuardModel() {
        // Channel 1 is always used. Results are moved to the main thread because the view
        // callbacks update UI.
        mFunc.obtainGuardModel(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ObtainGuardModelResult>() {
                    @Override
                    public void call(ObtainGuardModelResult obtainGuardModelResult) {
                        // A null view is skipped, so the result is simply dropped.
                        if (hubSecurityView != null) {
                            hubSecurityView.onObtainGuardModel(obtainGuardModelResult.getGuardModel());
                        }

                    }
                }, new Action1<Throwable>() {
                    // Read errors are ignored and the view gets no callback.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void controlGuardMode(GuardModel guardModel) {
        mFunc.controlGuardMode(1, guardModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ControlGuardModelResult>() {
                    @Override
                    public void call(ControlGuardModelResult controlGuardModelResult) {
                        if (hubSecurityView != null) {
                            hubSecurityView.onControlGuardMode();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast uses the application context, so it does not depend on the
                        // view being present.
                        ToastUtil.showToast(HQApplication.mContext, R.string.set_security_fail);
                    }
                });


    }


}
