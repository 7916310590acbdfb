/*
 * Declares the delete-device pair: a presenter that deletes by device id, and a view told about
 * loading, finishing, a completed deletion, or a failure with a message string.
 */
package com.garviza.video.plugin.c314.setting.pro.contract;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.base.mvp.IBasePresenter;

public class DeleteDeviceContract {
    public interface DeleteDeviceView extends BaseView {
        void onLoadFinish();

        void onLoading();

        void onDeviceDeleted();

        void onHuaweiDeleteFail(String str);
    }

    public interface DeleteDevicePresenter extends IBasePresenter {
        void deleteDevice(String deviceId);
    }
}
