/*
 * Presenter that turns view requests into device commands and reports the results back through the
 * PlayerControlListener2 held in view. Record mode is read and written through DeviceCommandUtils,
 * with CmdListener callbacks that act only on the expected command. Quality status goes through
 * the SDK command observables, subscribed on the io scheduler and observed on the Android main
 * thread, so quality results reach the view on the main thread. The view passed to the constructor
 * is the only shared state and receives every result.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.dialog.SelectedRecModeDialog;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.request.SetLocalQualityStatusRequest;
import com.velravik.sdk.device.service.response.GetLocalQualityStatusResponse;
import com.velravik.sdk.device.service.response.GetLocalVideoResponse;
import com.velravik.sdk.device.service.response.SetLocalQualityStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.fenravio.libijkplayer.CmdConstance;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LocalVideoModePresenter implements LocalVideoModeContract {
    public String tag = "LocalVideoModePresenterImpl";
    public PlayerControlListener2 view;

    public LocalVideoModePresenter(PlayerControlListener2 view) {
        this.view = view;
    }

    @Override
    public void loadRecordMode(String dev_id) {
        // Only a GET_LOCAL_VIDEO_MODE result that carries a GetLocalVideoResponse reaches the
        // view; other commands or payload types are ignored in both callbacks.
        DeviceCommandUtils.getLocalVideoMode2(dev_id, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object cmdObj) {
                if (cmd == CmdConstance.GET_LOCAL_VIDEO_MODE) {
                    if (cmdObj instanceof GetLocalVideoResponse) {
                        GetLocalVideoResponse resp = (GetLocalVideoResponse) cmdObj;
                        int mode = resp.getRec_mode();
                        int status = resp.getStatus();

                        // rec_mode 0 means all-time recording and status 1 means live mode; any
                        // other value maps to false, so mode 1 with status 0 gives (false, false).
                        boolean isAllRec = mode == 0;
                        boolean isLiveMode = status == 1;
                        view.onStatusUpdated(isAllRec, isLiveMode);
                    }
                }
            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object cmdObj) {
                if (cmd == CmdConstance.GET_LOCAL_VIDEO_MODE) {
                    if (cmdObj instanceof GetLocalVideoResponse) {
                        view.onBufferingEnd();
                    }
                }
            }
        });
    }

    @Override
    public void setRecordMode(String dev_id, SelectedRecModeDialog.SelectedRecMode mode, boolean isUsePre) {
        // Inverse of the mapping in loadRecordMode: ALL_REC becomes 0 and every other mode 1, and
        // isUsePre true sends status 1.
        int recMode = mode == SelectedRecModeDialog.SelectedRecMode.ALL_REC ? 0 : 1;
        int status = isUsePre ? 1 : 0;

        DeviceCommandUtils.setLocalVideoMode(dev_id, recMode, status, new CmdListener() {
            @Override
            public void onCmdFinished(CmdConstance cmd, Object cmdObj) {
                if (cmd == CmdConstance.SET_LOCAL_VIDEO_MODE) {
                    view.onPlayerReset();
                }
            }

            @Override
            public void onCmdUpdate(CmdConstance cmd, Object cmdObj) {
                if (cmd == CmdConstance.SET_LOCAL_VIDEO_MODE) {
                    view.onLiveStarted();
                }
            }
        });
    }

    @Override
    public void loadQualityStatus(int chNo, String devId) {
        // Requires devId to be present in DeviceCache, since getCmdDeviceInfo is called directly
        // on the lookup result.
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devId).getCmdDeviceInfo();
        GetLocalQualityStatusRequest request = new GetLocalQualityStatusRequest();
        request.setCh_no(chNo);
        SdkManager.get().command().getLocalQualityStatus(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<GetLocalQualityStatusResponse>() {
                            @Override
                            public void accept(GetLocalQualityStatusResponse localQualityStatusResponse) {
                                if (localQualityStatusResponse != null) {
                                    Log.i(tag, "getLocalQualityStatus " + localQualityStatusResponse
                                            .toString());

                                    // onResolutionChanged takes (isSet, code, definition): false
                                    // marks a query, 0 marks success, and the definition is the
                                    // one the device reports next. A null response reaches no view
                                    // callback.
                                    view.onResolutionChanged(false, 0, localQualityStatusResponse.getNext_definition());
                                }

                            }
                        },
                        throwable -> onQualityStatusError(throwable));
    }

    @Override
    public void setQualityStatus(int chNo, int definition, String devId) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(devId).getCmdDeviceInfo();
        SetLocalQualityStatusRequest request = new SetLocalQualityStatusRequest();
        request.setCh_no(chNo);
        request.setNext_definition(definition);
        SdkManager.get().command().setLocalQualityStatus(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetLocalQualityStatusResponse>() {
                               @Override
                               public void accept(SetLocalQualityStatusResponse setLocalQualityStatusResponse) {
                                   String info;
                                   if (setLocalQualityStatusResponse == null) {
                                       info = "";
                                   } else {
                                       info = setLocalQualityStatusResponse.toString();
                                   }
                                   Log.i(tag, "setLocalQualityStatus " + info);
                                   // Reports the requested definition rather than one read back
                                   // from the response; a null response is logged as an empty
                                   // string and still counts as success.
                                   view.onResolutionChanged(true, 0, definition);
                               }
                           },
                        throwable -> onSetQualityError(throwable));
    }


    /**
     * Errors use code -1 and definition -1, and the first argument still tells a failed query
     * (false) from a failed set (true).
     */
    private void onQualityStatusError(Throwable throwable) {
        view.onResolutionChanged(false, -1, -1);
    }

    private void onSetQualityError(Throwable throwable) {
        view.onResolutionChanged(true, -1, -1);
    }
}
