package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruiseConfModel;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * Reads and writes a channel's cruise settings with the device's GetCruiseConf / SetCruiseConf
 * commands. With a listener (the timed-cruise screen): setCruiseMode loads channel 1's settings
 * (onCruiseConfLoaded, or onCruiseNameSet on failure, which shows the reload text) and
 * saveCruiseConf writes them (onCruiseDone / onCruiseError).
 */
public class CruiseConfServiceImpl implements CruiseConfService {
    public static final String TAG = "CruiseConfService";
    /** Code the device answers when it kept the settings (treated as success). */
    private static final int CODE_SAVED = 20187;
    private final CruiseConfListener listener;

    public CruiseConfServiceImpl() {
        this(null);
    }

    public CruiseConfServiceImpl(CruiseConfListener listener) {
        this.listener = listener;
    }

    @Override
    public Observable<CruiseConfModel> fetchCruiseConf(String id, int chNum) {
        GetCruiseConfRequest request = new GetCruiseConfRequest();
        request.setCh_no(chNum);
        return Velravik.get().getDeviceSdk().command()
                .getCruiseConf(CmdDeviceInfo.getCmdDeviceInfo(id, ConnectWay.CMD), request)
                .map(response -> {
                    CruiseConfModel model = new CruiseConfModel(chNum, response.getMode(), true, response.getStay_duration());
                    model.setHas_status(response.isHas_status());
                    model.setStatus(response.getStatus());
                    return model;
                });
    }

    @Override
    public Observable<BaseCmdResponse> uploadCruiseConf(String id, CruiseConfModel model) {
        SetCruiseConfRequest request = new SetCruiseConfRequest();
        request.setCh_no(model.getChannelNo());
        request.setMode(model.getCruiseMode());
        request.setHas_stay_duration(model.isHasStayDuration());
        request.setStay_duration(model.getStayDuration());
        request.setHas_status(model.isHas_status());
        request.setStatus(model.getStatus());
        Log.d(TAG, "setCruiseConf model=" + model);
        return Velravik.get().getDeviceSdk().command()
                .setCruiseConf(CmdDeviceInfo.getCmdDeviceInfo(id, ConnectWay.CMD), request);
    }

    @Override
    public Observable<BaseCmdResponse> setCruiseConfObserve(String deviceId, CruiseConfModel model) {
        return uploadCruiseConf(deviceId, model);
    }

    @Override
    public void saveCruiseConf(String id, CruiseConfModel cruiseConfModel) {
        uploadCruiseConf(id, cruiseConfModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (listener != null) listener.onCruiseDone();
                }, e -> {
                    Log.e(TAG, "setCruiseConf, onError=" + LogUtil.codeOf(e));
                    if (listener == null) return;
                    if (e instanceof BaseCmdResponse && ((BaseCmdResponse) e).getCode() == CODE_SAVED) {
                        listener.onCruiseDone();
                    } else {
                        listener.onCruiseError(e.getMessage());
                    }
                });
    }

    /** Loads the settings of the channel into the listener. */
    @Override
    public void setCruiseMode(String id, int channel) {
        fetchCruiseConf(id, channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (listener != null) listener.onCruiseConfLoaded(model);
                }, e -> {
                    Log.e(TAG, "getCruiseConf, onError=" + LogUtil.codeOf(e));
                    if (listener != null) listener.onCruiseNameSet(e.getMessage());
                });
    }
}
