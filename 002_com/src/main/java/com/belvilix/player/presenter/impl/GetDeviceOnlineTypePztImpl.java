/*
 * Asks the SDK suspend service for the online type of a single device and passes the answer to a
 * GetDeviceOnlineTypeView. Both entry points wrap the id in a one-element list, tag the call with
 * a fresh trace id, and hand the observable and two callbacks to the base presenter's perform.
 * getDeviceOnlineType reports through onGetDeviceOnlineTypeSuccess and falls back to OTHER on an
 * empty reply or an error. getDeviceOnlineTypeFirstTime reports through
 * onGetDeviceOnlineTypeFirstSuccess and only logs errors.
 */
package com.belvilix.player.presenter.impl;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.belvilix.player.presenter.GetDeviceOnlineTypePresenter;
import com.belvilix.player.view.GetDeviceOnlineTypeView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class GetDeviceOnlineTypePztImpl extends BasePresenter<GetDeviceOnlineTypeView> implements GetDeviceOnlineTypePresenter {

    private static final String TAG = "GetDeviceOnlineTypePzt";

    public GetDeviceOnlineTypePztImpl(GetDeviceOnlineTypeView getDeviceOnlineTypeView) {
        super(getDeviceOnlineTypeView);
    }

    @Override
    public void getDeviceOnlineType(String deviceId) {
        // The service takes a list of ids. This one-element list is also captured by the
        // callbacks, so their log lines show the requested id.
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        // reqId goes both to the request and to the callbacks, so each log line can be matched to
        // its request.
        int reqId = createTraceId();
        perform(
                Velravik.get().getSuspendService().getDeviceOnlineInfo(reqId, list),
                onGetDeviceOnlineInfoSuccess(reqId, list),
                onGetDeviceOnlineInfoError(reqId, list)
        );
    }

    public void getDeviceOnlineTypeFirstTime(String deviceId) {
        Log.d(TAG, "getDeviceOnlineTypeFirstTime() called with: deviceId = [" + deviceId + "]");
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        int reqId = createTraceId();
        perform(
                Velravik.get().getSuspendService().getDeviceOnlineInfo(reqId, list),
                onGetDeviceOnlineInfoFirstSuccess(reqId, list),
                onGetDeviceOnlineInfoFirstError(reqId, list)
        );
    }

    /**
     * Builds the first-time success handler. Only entry 0 is read, since exactly one id was
     * requested, and its int type is mapped through OnlineType.getOnlineType. A null or empty
     * deviceOnlineInfos yields OTHER, so the view still gets an answer.
     */
    private Action1<GetDeviceOnlineInfoResult> onGetDeviceOnlineInfoFirstSuccess(int reqId, List<String> list) {
        return result -> {
            Log.i(TAG, "deviceOnlineInfo : reqId=" + reqId + ",result=" + result);
            if (result.deviceOnlineInfos != null && result.deviceOnlineInfos.size() > 0) {
                int onlineType = result.deviceOnlineInfos.get(0).getOnlineType();
                Log.i(TAG, "deviceOnlineInfo : " + onlineType);
                getView().onGetDeviceOnlineTypeFirstSuccess(OnlineType.getOnlineType(onlineType));
            } else {
                getView().onGetDeviceOnlineTypeFirstSuccess(OnlineType.OTHER);
            }
        };
    }

    /**
     * First-time failures are only logged. Unlike onGetDeviceOnlineInfoError, the view receives no
     * callback and the error handler is not called.
     */
    private Action1<Throwable> onGetDeviceOnlineInfoFirstError(int reqId, List<String> list) {
        return throwable -> {
            String error = "onGetDeviceOnlineInfoFirstError error reqId=" + reqId + ",params=" + list;
            Log.e(TAG, error, throwable);
        };
    }

    private Action1<Throwable> onGetDeviceOnlineInfoError(int reqId, List<String> list) {
        return throwable -> {
            String error = "getDeviceOnlineInfo error reqId=" + reqId + ",params=" + list;
            Log.e(TAG, error, throwable);
            Log.e("hyh","onGetDeviceOnlineTypeSuccess(OnlineType.OTHER) 1111 e="+throwable.getMessage());
            // The error goes quietly to the handler, and the view is then told OTHER, the same
            // value an empty reply gives, so the view sees one fallback state for both cases.
            getComponents().getErrorHandler().handleQuietly(throwable, error);
            getView().onGetDeviceOnlineTypeSuccess(OnlineType.OTHER);
        };
    }

    private Action1<GetDeviceOnlineInfoResult> onGetDeviceOnlineInfoSuccess(int reqId, List<String> list) {
        return result -> {
            Log.i(TAG, "deviceOnlineInfo : reqId=" + reqId + ",result=" + result);
            if (result.deviceOnlineInfos != null && result.deviceOnlineInfos.size() > 0) {
                int onlineType = result.deviceOnlineInfos.get(0).getOnlineType();
                Log.i(TAG, "deviceOnlineInfo : " + onlineType);
                getView().onGetDeviceOnlineTypeSuccess(OnlineType.getOnlineType(onlineType));
            } else {
                Log.e("hyh","onGetDeviceOnlineTypeSuccess(OnlineType.OTHER)");
                getView().onGetDeviceOnlineTypeSuccess(OnlineType.OTHER);
            }
        };
    }
}
