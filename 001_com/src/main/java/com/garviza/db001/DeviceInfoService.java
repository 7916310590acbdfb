/*
 * Lazily creates one shared service that issues the dps read and write calls. Each call builds a
 * new Retrofit-backed DeviceInfoInterface and puts its arguments into a typed request object. It
 * returns the Observable produced by a PlatformObservableWrapperV1 around the raw call.
 */
package com.garviza.db001;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;

import rx.Observable;

public class DeviceInfoService {

    /**
     * volatile makes the double-checked null test in getDeviceInfoService see only a fully built
     * instance.
     */
    private static volatile DeviceInfoService deviceInfoService;

    public static DeviceInfoService getDeviceInfoService() {
        if (deviceInfoService == null) {
            synchronized (DeviceInfoService.class) {
                if (deviceInfoService == null) {
                    deviceInfoService = new DeviceInfoService();
                }
            }
        }
        return deviceInfoService;
    }

    public Observable<GetDeviceDpsResult> getDeviceDps(int seq, String deviceId, String[] dpCodes) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        GetDeviceDpsRequest request = new GetDeviceDpsRequest(seq, deviceId, dpCodes);
        // The empty braces make an anonymous subclass, which keeps the response and result type
        // arguments in its class metadata; the request object is passed along with the call.
        return new PlatformObservableWrapperV1<GetDeviceDpsResponse, GetDeviceDpsResult>(service.getDeviceDps(request), request, true) {
        }.get();
    }

    public Observable<SetDeviceDpsResult> setDeviceDps(int seq, String deviceId, String dpCode, int type, Object value) {
        DeviceInfoInterface service = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        SetDeviceDpsRequest request = new SetDeviceDpsRequest(seq, deviceId, dpCode, type, value);
        return new PlatformObservableWrapperV1<SetDeviceDpsResponse, SetDeviceDpsResult>(service.setDeviceDps(request), request, true) {
        }.get();

    }


}
