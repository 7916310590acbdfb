/*
 * Looks up device messages by id through the face service and forwards the answer to a view on the
 * Android main thread. The device ID, message ids, and start and end times all come from the model
 * passed in. The result's message list goes to the view unchanged, and any failure reaches the
 * view as a single text.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.cloudsd.model.QueryDevMsgIdsInfosModel;
import com.garviza.video.plugin.c314.cloudsd.view.QueryDevMsgIdsInfosView;
import com.velravik.sdk.platform.entity.v5.DevMsgIdsInfos;
import com.velravik.sdk.platform.result.v5.message.QueryDevMsgIdsInfosResult;
import com.velravik.sdk.platform.service.v5.FaceService;
import com.velravik.sdk.throwable.PlatformApiError;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QueryDevMsgIdsInfosPresenterImpl implements QueryDevMsgIdsInfosPresenter {
    private QueryDevMsgIdsInfosView queryDevMsgIdsInfosView;

    public QueryDevMsgIdsInfosPresenterImpl(QueryDevMsgIdsInfosView queryDevMsgIdsInfosView) {
        this.queryDevMsgIdsInfosView = queryDevMsgIdsInfosView;
    }

    /**
     * 根据ID获取对应消息
     */
    @Override
    public void QueryDevMsgIdsInfos(QueryDevMsgIdsInfosModel model) {
        // No subscribeOn is applied, so the request runs wherever the face service's Observable
        // runs. Only the callbacks move to the main thread.
        FaceService.getService().queryDevMsgIdsInfos(model.getDeviceID(), model.getMsgIds(), model.getStartTime(), model.getEndTime())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QueryDevMsgIdsInfosResult>() {
                    @Override
                    public void call(QueryDevMsgIdsInfosResult queryDevMsgIdsInfosResult) {
                        List<DevMsgIdsInfos> devMsgInfos =
                                queryDevMsgIdsInfosResult.devMsgInfos;
                        // The list is passed on with no null or empty check, so the view must
                        // handle either case.
                        queryDevMsgIdsInfosView.queryDevMsgSuccess(devMsgInfos);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError reports its description. Other throwables report
                        // their message to the view.
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError platformApiError = (PlatformApiError) throwable;
                            queryDevMsgIdsInfosView.queryDevMsgFailed(platformApiError.getErrorDescription());
                        } else {
                            // String.valueOf turns a null message into the text "null", so the
                            // view always gets a non-null string.
                            queryDevMsgIdsInfosView.queryDevMsgFailed(String.valueOf(throwable.getMessage()));
                        }
                    }
                });

    }


}
