package com.belvilix.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;

import java.util.Map;

/**
 * Callbacks of DeviceDpsPresenter: reading and writing the device's data points.
 */
public interface DeviceDpsView extends BaseView {

    void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> dpsMap);

    void getDeviceDpsFail(String message);

    void onGetDeviceDpsWithInfoSuccess(int traceId, Map<String, GetDeviceDpsResponse.Dps> dpsMap);

    void onGetDeviceDpsWithInfoFail(int traceId, String message);

    void setDeviceDpsSuccess(int traceId);

    void setDeviceDpsFail(String message);
}
