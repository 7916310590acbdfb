/*
 * Reads and writes a hub's defence schedule through a HubFunc installed on the hub Device passed
 * in. Both calls deliver on the Android main thread. A fetched task list goes to the view's
 * onGetTask only when it is non-null, and any error's message goes to showError. A successful
 * write is not reported back to the view.
 */
package com.velravik.video.settings.hubdefence;

import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.ControlDenfenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainDefenceTimeResult;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class HubDefencePresenterImpl implements HubDefencePresenter {

  private HubDefenceView hubDefenceView;
  private HubFunc mFunc;
  private Device mHubDevice;

  public HubDefencePresenterImpl(HubDefenceView hubDefenceView, Device hubDevice) {
    this.hubDefenceView = hubDefenceView;
    mHubDevice = hubDevice;
    mFunc = new HubFunc();
    // If the hub does not support the function, the exception is only printed, so construction
    // still completes with this HubFunc kept for later calls.
    try {
      mFunc.install(mHubDevice);
    } catch (NotSupportFuncException e) {
      e.printStackTrace();
    }
  }

    @Override
    public void obtainDefenceTime(int channelid) {

        mFunc.obtainDefenceTime(channelid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainDefenceTimeResult>() {
                    @Override
                    public void accept(ObtainDefenceTimeResult obtainDefenceTimeResult) {

                        // A null list skips onGetTask, which is also where the activity stops its
                        // pull-to-refresh spinner, so the spinner keeps running in that case.
                        if(obtainDefenceTimeResult.getTaskList()!=null)
                        {

                            hubDefenceView.onGetTask(obtainDefenceTimeResult.getTaskList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        // The view gets the throwable's message as-is.
                        hubDefenceView.showError(throwable.getMessage());
                    }
                });


    }

    @Override
    public void controlDenfenceTime(int channelid, List<HubDefenceTimeTask> hubDefenceTimeTaskList) {

        // The list is sent exactly as given, so the caller must pass the full schedule for the
        // channel.
        mFunc.controlDenfenceTime(channelid,hubDefenceTimeTaskList).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ControlDenfenceTimeResult>() {
                    @Override
                    public void accept(ControlDenfenceTimeResult controlDenfenceTimeResult) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hubDefenceView.showError(throwable.getMessage());
                    }
                });

    }
}
