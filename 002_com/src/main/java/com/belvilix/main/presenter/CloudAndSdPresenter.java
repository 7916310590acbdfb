/*
 * Presents cloud and SD-card recording state and playback to a view, taking requests from the view
 * and getting results back through the OnCallbackListener methods. Most requests go to a
 * CloudSDControlManager, which calls back into this presenter. Several callbacks post to the main
 * looper before touching the view, and the rest call it on the caller's thread. Free-service and
 * warning-record queries skip the manager: they call the cloud service directly, convert its
 * stream to RxJava 1 with RxBridge, and observe on the main thread. The view may implement any of
 * three view interfaces, and the field for each one it lacks stays null.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.zendanor.video.base.mvp.IBaseView;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.belvilix.main.model.CloudSDControlManager;
import com.belvilix.main.model.ControlManager;
import com.belvilix.main.view.ICloudAndSdView;
import com.belvilix.main.view.ICloudView;
import com.belvilix.main.view.IWarnMsgView;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudAndSdPresenter implements ICloudAndSDPresenter, OnCallbackListener {
    /**
     * Created in the constructor and used by every delegating request method below.
     */
    ControlManager controlManager;
    /**
     * Non-null only when the view passed to the constructor implements ICloudAndSdView; most
     * callbacks null-check it before use.
     */
    ICloudAndSdView iCloudAndSdView;
    ICloudView iCloudView;
    /**
     * Set only when the view implements IWarnMsgView; every warning-record result checks it before
     * reporting.
     */
    private IWarnMsgView iWarnMsgView;



    /**
     * Casts the one view to each interface it implements, so a view that implements all three
     * fills all three fields. The manager gets this presenter as its listener here, before any
     * request method can run, so every manager result comes back through the callbacks below.
     */
    public CloudAndSdPresenter(IBaseView iView, VideoDataType videoDataType) {
        if (iView instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) iView;
        }

        if (iView instanceof ICloudView) {
            iCloudView = (ICloudView) iView;
        }
        if (iView instanceof IWarnMsgView) {
            iWarnMsgView = (IWarnMsgView) iView;
        }


        controlManager = new CloudSDControlManager(videoDataType);
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void setData(String id) {
        controlManager.setId(id);
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        // The date fields are turned into the single long time value the manager takes, using the
        // same DateUtil conversion as handleSelectDate.
        controlManager.getSDRecordList(DateUtil.formatDate(year, month, day));
    }

    @Override
    public void getSDRecordList(int year, int month, int day, int beforDay) {
        controlManager.getSDRecordList(DateUtil.formatDate(year, month, day), beforDay);
    }

    @Override
    public void getSDPlayerInfo(long recordTime) {
        controlManager.getSDRecordPlayInfo(recordTime);
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getCloudStateList(List<Device> deviceList) {
        controlManager.getCloudStateByList(deviceList);
    }

    @Override
    public void getCalreRioList(long recordTime) {
        controlManager.getCalreRioList(recordTime);
    }

    @Override
    public void getCloudPlayerInfo(long recordTime) {
        controlManager.getCalreRioPlayInfo(recordTime);
    }

    @Override
    public void handleSelectDate(int year, int month, int day) {
        // No request is made here; the converted time only goes to the view, and only when it
        // implements ICloudAndSdView.
        long selectTime = DateUtil.formatDate(year, month, day);
        if (null != iCloudAndSdView) {
            iCloudAndSdView.selectDateTime(selectTime);
        }
    }

    @Override
    public void getSDRecordList(long recordTime, int videoTimeLength) {
        controlManager.getSDRecordList(recordTime, videoTimeLength);
    }

    @Override
    public void getSDPlayerInfo(long seektime, int videoTimeLength) {
        controlManager.getSDRecordPlayInfo(seektime, videoTimeLength);
    }

    @Override
    public void getCalreRioList(long recordTime, int videoTimeLength) {
        // The fixed arguments 1, 0 and false are always passed with the caller's time and length.
        controlManager.getCalreRioList(recordTime, videoTimeLength, 1, 0, false);
    }

    @Override
    public void getCloudPlayerInfo(long seektime, int videoTimeLength) {
        controlManager.getCalreRioPlayInfo(seektime, videoTimeLength);
    }



    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg,int videoTimeLength) {
        controlManager.getCalreRioPlayInfoByPushMsg(pushMsg, videoTimeLength);

    }


    @Override
    public void getCalreRioList(int year, int month, int day, int pageIndex, int pageSize, long videoTimeLength,boolean sectionPlay) {
        // The day is converted to a time value and then forwarded with the paging arguments in the
        // order the manager's overload takes them.
        long recordTime = DateUtil.formatDate(year, month, day);
        controlManager.getCalreRioList(recordTime, pageIndex, pageSize, videoTimeLength, sectionPlay);
    }

    @Override
    public void getCalreRioList(long startTime, long endTime,int videoTimeLength ) {
        controlManager.getCalreRioList(startTime, endTime, videoTimeLength);

    }

    @Override
    public void getCloudPlayerInfo(long seektime, int videoTimeLength, boolean needReconect, String requestId,int position) {
        // The leading false is always fixed here, and the caller's remaining arguments pass
        // through unchanged.
        controlManager.getCalreRioPlayInfo(false, seektime,videoTimeLength, needReconect, requestId, position);

    }


    @Override
    public void setDataType(VideoDataType videoDataType) {
        controlManager.setDataType(videoDataType);
    }

    @Override
    public void getFreeServiceState(String deviceId) {
        // The result is delivered on the main thread, and its state, expiry time and trial days go
        // to the view.
        RxBridge.toV1(CloudService.getInstance()
                .getFreeServiceState(1003, deviceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetFreeServiceStateResult>() {
                               @Override
                               public void call(GetFreeServiceStateResult result) {
                                   iCloudAndSdView.showFreeCloudGetState(result.getState(),result.getExpireTime(),result.getTrial_days());
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                               }
                           }
                );
    }

    @Override
    public void setFreeService(int time)
    {
        // The request is sent through Velravik's cloud service, and both the result and any error
        // are received on the main thread without updating the view.
        RxBridge.toV1(Velravik.get().getCloudService().setFreeService(1006, time))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetFreeServiceResult>() {
                               @Override
                               public void call(SetFreeServiceResult result) {


                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable e) {
                               }
                           }

                );
    }



    @Override
    public void getWarnRecordList(String deviceId, PushMsg pushMsg, long beforeThisTimeSeconds) {
        // A new trace id is created for each call and passed with the token request.
        final int trace_id = BaseRequest.createTraceId();
        // The query runs on the io scheduler and reports on the main thread. It sends the device
        // id, the push message's creation time, the caller's beforeThisTimeSeconds and fixed
        // values the code does not explain.
        RxBridge.toV1(Velravik.get().getCloudService()
                .getService()
                .getMsgSecurityTokens(trace_id, deviceId, pushMsg.getCreateTime(), 2, beforeThisTimeSeconds, 120000, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                               @Override
                               public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {

                                   List<MsgSecurityToken> msgSecurityTokenList = getMsgSecurityTokensResult.getMsgSecurityTokens();
                                   if (null != msgSecurityTokenList && msgSecurityTokenList.size() > 0) {
                                       // Only the first token is read, and any further tokens in
                                       // the result are ignored.
                                       MsgSecurityToken securityToken = msgSecurityTokenList.get(0);
                                       long time_len = securityToken.getTime_len();
                                       long playable_time_len = securityToken.getPlayable_time_len();
                                       List<SignInfo> signInfoList = securityToken.getSign_info();


                                       if (null != signInfoList && signInfoList.size() > 0) {
                                           // Sums the sizes of the first token's sign entries, for
                                           // example 1000 and 2500 give 3500. The total and
                                           // beforeThisTimeSeconds are both narrowed to int for
                                           // the view.
                                           long totalFileSize = 0;
                                           for (SignInfo signInfo : signInfoList) {
                                               totalFileSize += signInfo.getSize();
                                           }


                                           if (null != iWarnMsgView) {
                                               iWarnMsgView.onWarnMsgNormal(pushMsg, time_len, playable_time_len,(int) (beforeThisTimeSeconds),(int) totalFileSize);
                                           }


                                       } else {
                                           if (null != iWarnMsgView) {
                                               // A missing or empty sign list is reported the same
                                               // way as a missing token list, with false marking an
                                               // empty result rather than a failure.
                                               iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime(),false);
                                           }
                                       }
                                   } else {
                                       if (null != iWarnMsgView) {
                                           iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime(),false);
                                       }
                                   }

                               }

                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                if (null != iWarnMsgView) {
                                    Log.e("zzq", "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  "+throwable);
                                    // Here the flag is true, which lets the view tell a failed
                                    // request apart from an empty result.
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime(),true);
                                }


                            }
                        }
                );


    }



    @Override
    public void onSDStateDetailCallback(final BaseCmdResponse baseCmdResponse) {
        // Posting to the main looper means the view is updated on the UI thread, whichever thread
        // the manager calls back on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (null != iCloudAndSdView) {
                    iCloudAndSdView.showSDStateDetail(baseCmdResponse);
                }
            }
        };
        mainHandler.post(run);

    }

    @Override
    public void onSDStateCallback(final GetSdcStatusResponse getSdcStatusResponse) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (null != iCloudAndSdView) {
                    iCloudAndSdView.showSDState(getSdcStatusResponse);
                }
            }
        };
        mainHandler.post(run);

    }

    /**
     * This overload does nothing, so only the DeviceCloudInfo overload updates the view.
     */
    @Override
    public void onCloudStateCallback(CloudState cloudState) {
    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo) {
        Log.e("cloudinfo", "getCloudState  Throwable  onCloudStateCallback");
        if (null != iCloudAndSdView) {
            Log.e("cloudinfo", "getCloudState  Throwable  iCloudAndSdView != null");
            iCloudAndSdView.showCloudInfo(deviceCloudInfo);
        }
    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfoList) {
        // Forwards the list straight to the cloud view on the caller's thread.
        iCloudView.showCloudInfoList(cloudInfoList);
    }


    @Override
    public void onCalreRioStartCallback(boolean seekable, int videoTimeLength, CalreRioDevice calreRioDevice) {
        // Unlike the SD start callback, this calls the view directly without posting to the main
        // looper.
        if (null != iCloudAndSdView) {
            iCloudAndSdView.handleCloudStartVideo(calreRioDevice,videoTimeLength);
        }
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice sdRecordDevice) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (null != iCloudAndSdView) {
                    iCloudAndSdView.handleSDStartVideo(sdRecordDevice);

                }
            }
        };
        mainHandler.post(run);
    }

    @Override
    public void onCalreRioListCallback(final ArrayList<CalreRioInfo> recordInfoList) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (null != recordInfoList) {
                    // Sorts the list in place by start time, ascending, on the main thread. For
                    // start times 300 and 100, the 100 entry comes first. Comparing with < and >
                    // instead of subtracting keeps the long values from overflowing an int result.
                    Collections.sort(recordInfoList, new Comparator<CalreRioInfo>() {
                        @Override
                        public int compare(CalreRioInfo firstFileType, CalreRioInfo secondFileType) {
                            if (firstFileType.getStartTime() < secondFileType.getStartTime()) {
                                return -1;
                            } else if (firstFileType.getStartTime() > secondFileType.getStartTime()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                }
                // The list is handed to the view whether or not it was sorted, and a null list is
                // passed through as null.
                iCloudAndSdView.showTimelineValue(recordInfoList);
            }
        };
        mainHandler.post(run);
    }



}
