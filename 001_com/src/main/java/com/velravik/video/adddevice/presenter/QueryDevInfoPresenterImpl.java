/*
 * Fetches device information for one device id and delivers it to the view on the main thread.
 * When the shared DevInfoEntityCache holds no entity for the id, it first stores a new one
 * carrying only the id. It then reads the cache again and passes that entity to the model.
 */
package com.velravik.video.adddevice.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.adddevice.model.IQueryDevInfoModel;
import com.velravik.video.adddevice.model.QueryDevModelImpl;
import com.velravik.video.adddevice.util.DevInfoEntityCache;
import com.velravik.video.adddevice.view.IQueryDevInfoView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class QueryDevInfoPresenterImpl implements IQueyDevInfoPresenter {
    private IQueryDevInfoView mView;
    private IQueryDevInfoModel mQueryInfoModel;

    public QueryDevInfoPresenterImpl(IQueryDevInfoView queryDevInfoView) {
        mQueryInfoModel = new QueryDevModelImpl();
        mView = queryDevInfoView;
    }

    @Override
    public void queryDevInfo(String deviceId) {
        // Seeding the cache makes the lookup below find an entity holding at least the device id,
        // so the model does not receive a missing entry.
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId) == null) {
            DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
            deviceInfoEntity.setDeviceId(deviceId);
            DevInfoEntityCache.getInstance().updateDevInfo(deviceInfoEntity);
        }

        mQueryInfoModel.obtainDeviceInfo(DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfoEntity) {
                        if (mView != null) {
                            mView.onQueryDevInfo(deviceInfoEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, and the view gets no callback for them.
                        Log.d("obtainDeviceInfo", "error", throwable);
                    }
                });
    }
}
