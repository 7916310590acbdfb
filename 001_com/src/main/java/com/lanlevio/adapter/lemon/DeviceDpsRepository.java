/*
 * Reads and writes device parameters over the platform API as RxJava Observables. Each call builds
 * a fresh API service from ApiServiceFactory and a request object. It then wraps the API's
 * observable, together with the request, in a PlatformObservableWrapper and returns that wrapper's
 * get result. Nothing is cached between calls, and one shared instance comes from getInstance.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.db001.GetDeviceDpsResponse;
import com.garviza.db001.GetDeviceDpsResult;
import com.garviza.db001.SetDeviceDpsResponse;
import com.garviza.db001.SetDeviceDpsResult;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

public class DeviceDpsRepository {

    /**
     * Volatile so that a thread seeing a non-null value from the unlocked check also sees a fully
     * constructed object.
     */
    public static volatile DeviceDpsRepository instance;

    /**
     * Public, so callers can still build separate instances beside the shared one.
     */
    public DeviceDpsRepository() {
    }

    public static DeviceDpsRepository getInstance() {
        if (instance == null) {
            synchronized (DeviceDpsRepository.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DeviceDpsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取设备参数
     *
     * @param channel，通道ID
     * @param deviceId      设备ID
     * @param paramKeyArray 参数数组
     */
    public Observable<GetDeviceDpsResult> getDeviceDps(int channel, String deviceId, String[] paramKeyArray) {
        DeviceDpsApi2 api = new ApiServiceFactory<>(DeviceDpsApi2.class).createRxService();
        GetDeviceDpsRequest2 request = new GetDeviceDpsRequest2(channel, deviceId, paramKeyArray);
        return (new PlatformObservableWrapper<GetDeviceDpsResponse, GetDeviceDpsResult>(api.getDeviceDps(request), request, true) {}.get());
    }

    /**
     * 设置设备参数
     *
     * @param channel，通道ID
     * @param deviceId          设备id
     * @param paramKey          设备参数key
     * @param paramIndex        设备参数type
     * @param paramValue        设备参数值
     */
    public Observable<SetDeviceDpsResult> setDeviceDps(int channel, String deviceId, String paramKey, int paramIndex, Object paramValue) {
        DeviceDpsApi2 api = new ApiServiceFactory<>(DeviceDpsApi2.class).createRxService();
        SetDeviceDpsRequest2 request = new SetDeviceDpsRequest2(channel, deviceId, paramKey, paramIndex, paramValue);
        return (new PlatformObservableWrapper<SetDeviceDpsResponse, SetDeviceDpsResult>(api.setDeviceDps(request), request, true) {}.get());
    }
}
