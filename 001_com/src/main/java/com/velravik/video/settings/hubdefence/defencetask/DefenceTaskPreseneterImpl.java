/*
 * Sends the hub defence time task list to the hub through HubFunc and reports the outcome to
 * DefenceTaskView. The constructor installs HubFunc on the hub device, and controlDenfenceTime
 * shows loading, then on the main thread hides it and calls either onSetRecPlanSucc or showError.
 */
package com.velravik.video.settings.hubdefence.defencetask;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlDenfenceTimeResult;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class DefenceTaskPreseneterImpl implements DefenceTaskPresenter {

    private Device mHubDevice;

	private HubFunc mFunc;

    DefenceTaskView view;


    public DefenceTaskPreseneterImpl(DefenceTaskView view,Device device) {
        this.view = view;
        this.mHubDevice=device;
        mFunc=new HubFunc();
        // If the hub does not support this function, install throws and only the stack trace is
        // printed; the presenter is still created.
        try {
			mFunc.install(mHubDevice);
		} catch (NotSupportFuncException e) {
			e.printStackTrace();
		}
	}

    @Override
    public void controlDenfenceTime(int isInity, List<HubDefenceTimeTask> hubDefenceTimeTaskList) {
        view.showLoading();
        // Results are moved to the Android main thread before any view method runs.
        mFunc.controlDenfenceTime(isInity,hubDefenceTimeTaskList)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ControlDenfenceTimeResult>() {
                    @Override
                    public void accept(ControlDenfenceTimeResult denfenceTimeResult) {
                        if (view != null) {
                            // Both paths hide loading first, so the spinner clears whether the
                            // call succeeds or fails.
                            view.hideLoading();
                            view.onSetRecPlanSucc();
                        }
                    }
                }, new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            // The error dialog shows the throwable's own message text.
                            view.showError(throwable.getMessage());
                        }
                    }
                });
    }

}
