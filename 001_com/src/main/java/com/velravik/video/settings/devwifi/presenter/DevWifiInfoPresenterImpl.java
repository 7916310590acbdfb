/*
 * Sits between the device Wi-Fi screen and the model. Each method subscribes to a model
 * observable, moves the result onto the Android main thread with observeOn, and reports back
 * through DevWifiInfoView callbacks or a toast. The list request also reshapes the data before the
 * view sees it: it copies the reported entries, drops repeated ESSIDs and sorts what is left. The
 * presenter keeps no state beyond the view and model it is built with, and it does not hold on to
 * the subscriptions it creates.
 */
package com.velravik.video.settings.devwifi.presenter;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.video.settings.devwifi.model.DevWifiInfoModel;
import com.velravik.video.settings.devwifi.model.DevWifiInfoModelImpl;
import com.velravik.video.settings.devwifi.view.DevWifiInfoView;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class DevWifiInfoPresenterImpl implements DevWifiInfoPre {
    private DevWifiInfoView devWifiInfoView;
    private DevWifiInfoModel devWifiInfoModel;

    public DevWifiInfoPresenterImpl(DevWifiInfoView devWifiInfoView) {
        this.devWifiInfoView = devWifiInfoView;
        this.devWifiInfoModel = new DevWifiInfoModelImpl();
    }

    @Override
    public void getDevWifi(String deviceId) {
        devWifiInfoModel.getDevWifiinfo(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetWifiResponse>() {
                @Override
                public void accept(GetWifiResponse getWifiResponse) {
                    if (getWifiResponse != null) {
                        devWifiInfoView.onGetDevWifi(getWifiResponse);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed read switches the view to its failure layout and also shows a
                    // get_wifi_fail toast.
                    devWifiInfoView.onError();
                    ToastUtil.showToast(HQApplication.get(), R.string.get_wifi_fail);
                }
            });
    }

    @Override
    public void getDevWifiList(String deviceId) {
        // Both the success consumer and the error consumer dismiss the loading indicator, so the
        // request clears it whichever way it ends.
        devWifiInfoView.showloading();
        devWifiInfoModel.getDevWifiList(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetWifiApResponse>() {
                @Override
                public void accept(GetWifiApResponse getWifiApResponse) {
                    devWifiInfoView.dismissLoading();
                    ArrayList<ApWifiInfo> devWifiList = new ArrayList<>();
                    // Only the first getWifi_list_count slots of the response array are copied, so
                    // the count bounds the loop, not the array length.
                    for (int i = 0; i < getWifiApResponse.getWifi_list_count(); i++) {
                        devWifiList.add(getWifiApResponse.getWifi_list()[i]);
                    }
                    // drop entries with a repeated ESSID, keeping the first one
                    for (int i = 0; i < devWifiList.size(); i++) {
                        // j walks backwards so that removing index j never shifts an entry still
                        // to be checked; for ESSIDs [A, B, A, C, A], i = 0 removes index 4 and
                        // then index 2, which leaves [A, B, C].
                        for (int j = devWifiList.size() - 1; j > i; j--) {
                            if (devWifiList.get(i).getEssid().equals(devWifiList.get(j).getEssid())) {
                                devWifiList.remove(j);
                            }
                        }
                    }
                    sortdevWifilist(devWifiList);
                    devWifiInfoView.onGetDevWifiList(devWifiList);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    devWifiInfoView.onError();
                    devWifiInfoView.dismissLoading();
                }
            });
    }

    @Override
    public void setDevWifi(String deviceId, ApWifiInfo apWifiInfo) {
        devWifiInfoModel.setDevWifi(deviceId, apWifiInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseCmdResponse>() {
                @Override
                public void accept(BaseCmdResponse baseCmdResponse) {
                    // onSetWifi finishes the activity, and then a set_success toast is shown.
                    devWifiInfoView.onSetWifi();
                    ToastUtil.showToast(HQApplication.mContext,
                        R.string.set_success);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed set shows only a toast; the view is not told, so its layout stays
                    // as it was.
                    ToastUtil.showToast(HQApplication.mContext, R.string.set_fail);
                }
            });

    }

    /**
     * Collections.sort sorts the list in place by ApWifiInfo's own natural ordering, so the order
     * of rows depends on that class's compareTo.
     */
    private void sortdevWifilist(List<ApWifiInfo> devWifiList) {
        Collections.sort(devWifiList);
    }
}
