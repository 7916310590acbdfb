/*
 * Fetches the message id list from the face service and hands it to a view on the Android main
 * thread. Entries with an empty face user name get a fixed stranger label before the list is
 * passed on, so the view never sees an empty name. Failures reach the view as a single text.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import android.text.TextUtils;

import com.garviza.video.plugin.c314.cloudsd.view.GetDevMsgIdxAbsView;
import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbxIdsResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class IGetDevMsgIdxAbsPresenterImpl implements IDevMsgIdxAbsPresenter {
    private GetDevMsgIdxAbsView getDevMsgIdxAbsView;

    public IGetDevMsgIdxAbsPresenterImpl(GetDevMsgIdxAbsView getDevMsgIdxAbsView) {
        this.getDevMsgIdxAbsView = getDevMsgIdxAbsView;
    }

    /**
     * 获取消息ID列表
     */
    @Override
    public void getDevMsgIdxAbs() {

        // No subscribeOn is set, so the request runs on whatever thread the face service's
        // Observable uses. Only delivery is moved to the main thread.
        FaceService.getService().getDevMsgAbxIdsList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevMsgAbxIdsResult>() {
                    @Override
                    public void call(GetDevMsgAbxIdsResult getDevMsgAbxIdsResult) {
                        List<DevMsgAbxIdsModel> datas = getDevMsgAbxIdsResult.devMsgAbxIdsUserList;
                        for (int i = 0; i < datas.size(); i++) {
                            // TextUtils.isEmpty treats null and empty names alike. The list is
                            // changed in place, and the same list is passed on.
                            if (TextUtils.isEmpty(datas.get(i).getFace_user_name())) {
                                datas.get(i).setFace_user_name("陌生人");
                            }
                        }
                        getDevMsgIdxAbsView.getDevMsgAbxIdsSuccess(datas);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError reports its description. Any other throwable reports
                        // its message.
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError platformApiError = (PlatformApiError) throwable;
                            getDevMsgIdxAbsView.getDevMsgAbxIdsFailed((platformApiError).getErrorDescription());
                        } else {
                            // getMessage may return null, and it is passed on as is.
                            getDevMsgIdxAbsView.getDevMsgAbxIdsFailed(throwable.getMessage());
                        }
                    }
                });

    }
}
