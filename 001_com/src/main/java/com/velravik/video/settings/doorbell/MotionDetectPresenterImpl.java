/*
 * Sends three motion-detection commands to a device over the SDK's ring command channel: a query
 * of the detection state, a query of its time plan, and a write of a single time plan. Each method
 * first looks the device up in DeviceCache by id and returns silently if it is absent. Otherwise
 * it subscribes to the command, moves the result onto the Android main thread, forwards what it
 * needs to the attached view and logs failures. After subscribing, each of the three methods calls
 * startTime for the same device id.
 */
package com.velravik.video.settings.doorbell;

import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class MotionDetectPresenterImpl implements IMotionDetectPresenter, SuspendManager.TimeCount {


    /**
     * Receives the results. The only constructor sets it, and every callback checks it for null
     * before use.
     */
    private MotionDetectView motionDetectView;

    public MotionDetectPresenterImpl(MotionDetectView view) {
        motionDetectView = view;
    }

    @Override
    public void getMotionDetect(String devId, int channelNo){

        // The cached device supplies getCmdDeviceInfo for the command. An unknown id ends the call
        // before any request is sent and before startTime runs.
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return;
        }

        GetModetRequest request = new GetModetRequest();
        request.setChannelNo(channelNo);

        // The response fields are never read: any successful reply reports state 1 to the view. A
        // failure is only logged, so the view hears nothing.
        Velravik.get().getDeviceSdk().command()
                .ring().getModet(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetModetResponse>() {
                    @Override
                    public void accept(GetModetResponse response) {
                        Log.e("MOTION", "get motion response");
                        if(motionDetectView != null){
                            motionDetectView.onGetMotionDetectState(1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("MOTION", " NOT get motion response:" + throwable.toString());
                    }
                });
        // Runs once subscribe returns, whether or not the reply has arrived yet.
        startTime(devId);
    }

    @Override
    public void getDetectTime(String devId, int channelNo){

        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return;
        }

        GetMotimePlanRequest request = new GetMotimePlanRequest();
        request.setChannelNo(channelNo);

        // On success the plan's status reaches the view first, then its start time, end time and
        // week array.
        Velravik.get().getDeviceSdk().command()
                .ring().getMotimePlan(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMotimePlanResponse>() {
                    @Override
                    public void accept(GetMotimePlanResponse response) {
                        Log.e("MOTION", "getDetectTime ");
                        // Only the first plan of the returned array is read, and a null or empty
                        // plans array skips the view update entirely.
                        if(response.getPlans()!=null && response.getPlans().length > 0
                                && motionDetectView!=null){
                            Log.e("MOTION", "getDetectTime not null");
                            SingleTimePlan plan = response.getPlans()[0];
                            motionDetectView.onGetMotionTimeState(plan.getStatus());
                            motionDetectView.onGetMotionTime(plan.getStart_time(),
                                    plan.getEnd_time(),plan.getWeek());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("MOTION", "getDetectTime throwable" + throwable.toString());
                    }
                });
        startTime(devId);
    }

    @Override
    public void setDetectTime(String devId, int channelNo, String startTime,
                              String endTime, int[] week, int weekCount){
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return;
        }

        SetMotimePlanRequest request = new SetMotimePlanRequest();
        request.setChannelNo(channelNo);

        // The request always carries exactly one plan, numbered 1 with status 1. The caller's
        // start, end, week array and week count are passed through unchanged.
        SingleTimePlan plan = new SingleTimePlan();
        plan.setPlan_no(1);
        plan.setStatus(1);
        plan.setStart_time(startTime);
        plan.setEnd_time(endTime);
        plan.setWeek(week);
        plan.setWeek_count(weekCount);
        request.setPlans(new SingleTimePlan[]{plan});

        // Success and failure are only logged; the view is not told either way.
        Velravik.get().getDeviceSdk().command()
                .ring().setMotimePlan(device.getCmdDeviceInfo(),request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.e("MOTION", "setDetectTime success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("MOTION", "setDetectTime throwable" + throwable.toString());
                    }
                });
        startTime(devId);
    }

    @Override
    public void startTime(String devId){
        SuspendManager.getInstance(devId).startTime();
    }
}
