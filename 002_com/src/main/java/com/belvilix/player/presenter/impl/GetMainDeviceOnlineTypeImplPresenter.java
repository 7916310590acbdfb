/*
 * Queries the SDK suspend service for one device's online type and reports it to a
 * GetMainDeviceOnlineTypeView held directly, subscribing itself instead of going through a base
 * presenter. The request runs on the io scheduler and both callbacks run on the Android main
 * thread, so the view can touch UI directly. A reply with entries maps the first entry's type, an
 * empty reply gives OTHER, and an error gives OFFLINE.
 */
package com.belvilix.player.presenter.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.belvilix.player.presenter.GetMainDeviceOnlineTypePresenter;
import com.belvilix.player.view.GetMainDeviceOnlineTypeView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetMainDeviceOnlineTypeImplPresenter implements GetMainDeviceOnlineTypePresenter {
    
    private static final String TAG = "GetMainDeviceOLTypePZT";
    GetMainDeviceOnlineTypeView getDeviceOnlineTypeView;

    public GetMainDeviceOnlineTypeImplPresenter(GetMainDeviceOnlineTypeView getDeviceOnlineTypeView) {
        this.getDeviceOnlineTypeView = getDeviceOnlineTypeView;
    }


    /**
     * 获取设备状态
     *
     * @param deviceId deviceId
     */
    @Override
    public void getMainDeviceOnlineType(String deviceId) {
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        // The trace id comes from BaseRequest statically, as this class has no presenter base that
        // supplies one.
        int reqId = BaseRequest.createTraceId();
        Velravik.get().getSuspendService().getDeviceOnlineInfo(reqId, list).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Action1<GetDeviceOnlineInfoResult>) result ->
                        {
                            Log.i(TAG, "getMainDeviceOnlineType deviceOnlineInfo : " + result.deviceOnlineInfos.size());
                            if (result.deviceOnlineInfos.size() > 0) {
                                Log.i(TAG, "getMainDeviceOnlineType deviceOnlineInfo : " + result.deviceOnlineInfos.get(0).getOnlineType());
                                getDeviceOnlineTypeView.getMainDeviceOnlineType(OnlineType.getOnlineType(result.deviceOnlineInfos.get(0).getOnlineType()));
                            }else {
                                getDeviceOnlineTypeView.getMainDeviceOnlineType(OnlineType.OTHER);
                            }

                        },
                        (Action1<Throwable>) e -> {
                            Log.e(TAG, "getMainDeviceOnlineType error:", e);
                            // A failed query is reported as OFFLINE, whereas
                            // GetDeviceOnlineTypePztImpl reports OTHER on error.
                            getDeviceOnlineTypeView.getMainDeviceOnlineType(OnlineType.OFFLINE);
                        }
                );

    }
}
