/*
 * Wraps device data-point calls to the platform: reading properties for a device and writing its
 * PIR plan through two different endpoints. Each method builds a fresh Rx service from
 * DeviceDpsApi, packs its arguments into a request object, and hands the API's Observable together
 * with that request to a PlatformObservableWrapper, whose get() returns an Observable of the
 * result type. The shared instance is created lazily with double-checked locking.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.bean.PirPlan;
import com.garviza.doorbell.platform.response.deviceInfo.SetDeviceDpsPirPlanResponse;
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanPcnResult;
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanResult;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceDpsRequest;
import com.velravik.sdk.platform.response.device.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.device.GetDeviceDpsResult;

import io.reactivex.rxjava3.core.Observable;

public class DeviceDpsManager {
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could see a non-null reference to an object whose construction is not yet visible.
     */
    public volatile static DeviceDpsManager instance;

    public static DeviceDpsManager getInstance(){
        if(instance==null){
            synchronized (DeviceDpsManager.class){
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance==null){
                    instance= new DeviceDpsManager();
                }
            }
        }
        return instance;
    }

    public Observable<GetDeviceDpsResult> getDeviceDps(int platform, String velravikDeviceId, String[] properties){
        DeviceDpsApi api = new ApiServiceFactory<>(DeviceDpsApi.class).createRxService();
        GetDeviceDpsRequest request = new GetDeviceDpsRequest(platform, velravikDeviceId, properties);
        // The trailing {} makes an anonymous subclass, so the concrete response and result type
        // arguments stay recorded in the class's generic superclass at runtime.
        return new PlatformObservableWrapper<GetDeviceDpsResponse,GetDeviceDpsResult>(
                api.getDeviceDps(request),request,true) {}.get();
    }

    /**
     * Takes the same arguments as setPirPlan but uses PirPlanRequest, the setDpsPirPlanExt
     * endpoint and SetDeviceDpsPirPlanResult; both methods read the response as
     * SetDeviceDpsPirPlanResponse.
     */
    public Observable<SetDeviceDpsPirPlanResult> setPirPlanExt(int platform, String velravikDeviceId, PirPlan pirPlan,String encode) {
        DeviceDpsApi api = new ApiServiceFactory<>(DeviceDpsApi.class).createRxService();
        PirPlanRequest request = new PirPlanRequest(platform,velravikDeviceId,pirPlan,encode);
        return new PlatformObservableWrapper<SetDeviceDpsPirPlanResponse,SetDeviceDpsPirPlanResult>(
                api.setDpsPirPlanExt(request),request,true){}.get();
    }

    /**
     * Differs from setPirPlanExt in request class, API method and result type, which here is
     * SetDeviceDpsPirPlanPcnResult.
     */
    public Observable<SetDeviceDpsPirPlanPcnResult> setPirPlan(
            int platform, String velravikDeviceId, PirPlan pirPlan, String encode) {
        DeviceDpsApi api = new ApiServiceFactory<>(DeviceDpsApi.class).createRxService();
        DeviceDpsRequest dpsRequest = new DeviceDpsRequest(platform, velravikDeviceId, pirPlan, encode);
        return new PlatformObservableWrapper<SetDeviceDpsPirPlanResponse,SetDeviceDpsPirPlanPcnResult>(
                api.setDpsPirPlan(dpsRequest),dpsRequest,true){}.get();
    }

}
