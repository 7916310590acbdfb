/*
 * Checks whether a device channel has an SD card by sending a base-info command and reporting the
 * answer to a view on the main thread. The view is held only weakly, so each callback fetches it
 * first and does nothing if it is gone.
 */
package com.velravik.video.settings.sd_manage.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.settings.sd_manage.SdCardStatusView;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SdCardStatusPresenterImpl implements SdCardStatusPresenter {

    /**
     * Weak so that a pending request does not keep a closed screen alive; read it only through
     * getView.
     */
    private WeakReference<SdCardStatusView> mRefView;

    public SdCardStatusPresenterImpl(SdCardStatusView view) {
        mRefView = new WeakReference<>(view);
    }

    @Override
    public void checkHasSdCard(String deviceId, int channelNo) {
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(channelNo);
        Velravik.get().getDeviceSdk().command().getBaseInfo(DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetBaseInfoResponse>() {
                    @Override
                    public void accept(GetBaseInfoResponse response) {
                        SdCardStatusView view = getView();
                        if (view != null) {
                            // Any reported card size above zero counts as present, and zero or
                            // less counts as absent.
                            if (response.getSdc_size() > 0) {
                                view.onCheckSdCardExist();
                            } else {
                                view.onCheckSdCardNotExist();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        SdCardStatusView view = getView();
                        if (view != null) {
                            // A failed request is shown the same way as no card, so the view never
                            // receives a separate error state.
                            view.onCheckSdCardNotExist();
                        }
                    }
                });
    }

    private SdCardStatusView getView() {
        // Null once the view has been garbage collected.
        return mRefView != null ? mRefView.get() : null;
    }

}
