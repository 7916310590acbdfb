/*
 * Bridges views to a CloudSDControlManager for cloud and SD-card recordings. Requests go out to
 * the manager, and the manager reports back through the OnCallbackListener methods here, which
 * forward each result to whichever view interfaces the constructor found. Some callbacks are
 * posted to the main looper before they touch the view, while others call the view on the thread
 * they arrive on. Alarm recording lists bypass the manager and query the cloud service directly
 * through RxJava, switching to the main thread for the result. Every view call is guarded by a
 * null check, so a view lacking an interface simply misses those results.
 */
package com.velravik.video.player.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.newcloudsd.cloudsd.IWarnMsgView;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCallbackListener;
import com.velravik.video.player.model.ControlManager;
import com.velravik.video.player.model.impl.CloudSDControlManager;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.view.ICloudAndSdView;
import com.velravik.video.message.view.ICloudView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudAndSdPresenter implements ICloudAndSDPresenter, OnCallbackListener {
    private static final String TAG = "CloudAndSdPresenter";
    /**
     * Any of the three view fields may stay null, because the constructor sets each one only when
     * the passed view implements that interface.
     */
    ICloudAndSdView iCloudAndSdView;
    ICloudView iCloudView;
    private IWarnMsgView iWarnMsgView;

    ControlManager controlManager;

    /**
     * One view object can fill several roles at once, since the three instanceof checks are
     * independent. The manager gets this presenter as its listener, so its results come back
     * through the callbacks below.
     */
    public CloudAndSdPresenter(IBaseView iBaseView, VideoDataType videoDataType) {
        if (iBaseView instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) iBaseView;
        }
        if (iBaseView instanceof ICloudView) {
            iCloudView = (ICloudView) iBaseView;
        }
        if (iBaseView instanceof IWarnMsgView) {
            iWarnMsgView = (IWarnMsgView) iBaseView;
        }
        controlManager = new CloudSDControlManager(videoDataType);
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void setData(String deviceId) {
        // Stores the device id on the manager instead of in this presenter.
        controlManager.setId(deviceId);
    }

    @Override
    public void getCloudPlayerInfo(long time) {
    }

    @Override
    public void getCloudPlayerInfo(long time, int channel) {
    }

    @Override
    public void getCloudPlayerInfo(String deviceId, long time, int linkType) {
        controlManager.getCloudPlayerInfo(deviceId, time, linkType);
    }

    @Override
    public void getCloudPlayerInfo(long time, int linkType, boolean isMultiPlay, String logTag, int channel) {
        // Always passes false as the manager's first argument; the other values are forwarded
        // unchanged.
        controlManager.getCalreRioPlayInfo(false, time, linkType, isMultiPlay, logTag, channel);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg) {
        controlManager.getCalreRioPlayInfoByPushMsg(pushMsg);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int linkType) {
        controlManager.getCalreRioPlayInfoByPushMsg(pushMsg, linkType);
    }

    @Override
    public void getCalreRioList(long time) {
        controlManager.getCalreRioList(time);
    }

    @Override
    public void getCalreRioList(int year, int month, int day, int channel) {
        // Converts the picked calendar date into one time value before querying; the channel is
        // forwarded unchanged.
        long time = DateDiffUtil.getTimeByDate(year, month, day);
        controlManager.getCalreRioList(time, channel);
    }

    @Override
    public void getCalreRioList(int year, int month, int day, int linkType, int stationId, long token, boolean isReverse) {
        long time = DateDiffUtil.getTimeByDate(year, month, day);
        controlManager.getCalreRioList(time, linkType, stationId, token, isReverse);
    }

    @Override
    public void getSDPlayerInfo(long time) {
        controlManager.getSDRecordPlayInfo(time);
    }

    @Override
    public void getSDPlayerInfo(long time, int linkType) {
        controlManager.getSDRecordPlayInfo(time, linkType);
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        long time = DateDiffUtil.getTimeByDate(year, month, day);
        controlManager.getSDRecordList(time);
    }

    @Override
    public void getSDRecordList(int year, int month, int day, int linkType) {
        long time = DateDiffUtil.getTimeByDate(year, month, day);
        controlManager.getSDRecordList(time, linkType);
    }

    @Override
    public void getSDRecordList(long time, int linkType) {
        controlManager.getSDRecordList(time, linkType);
    }


    @Override
    public void handleSelectDate(int year, int month, int day) {
        // Only converts the date and hands it to the view; no request is made here.
        long time = DateDiffUtil.getTimeByDate(year, month, day);
        if (iCloudAndSdView != null) {
            iCloudAndSdView.selectDateTime(time);
        }
    }

    @Override
    public void onCalreRioStartCallback(boolean success, int cloudType, CalreRioDevice playData) {
        // The view is called directly, not posted to the main looper, so it runs on whatever
        // thread the manager calls back on.
        if (iCloudAndSdView != null) {
            iCloudAndSdView.handleCloudStartVideo(playData, cloudType);
        }
    }

    @Override
    public void onSDRecordStartCallback(SdRecordDevice sdRecordData) {
        // Posted to the main looper so the view handles the SD recording on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.handleSDStartVideo(sdRecordData);
                }
            }
        });

    }

    @Override
    public void onCalreRioListCallback(ArrayList<CalreRioInfo> records) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (records != null) {
                    Log.i(TAG, "onCalreRioListCallback recordInfoList   " + records.size());
                    // Sorts the manager's list in place by ascending start time, so the timeline
                    // gets records in time order. Comparing with < and > rather than subtracting
                    // two longs keeps a large gap from overflowing into a wrong int sign. Example:
                    // start times 300, 100, 200 become 100, 200, 300.
                    Collections.sort(records, new Comparator<CalreRioInfo>() {
                        @Override
                        public int compare(CalreRioInfo o1, CalreRioInfo o2) {
                            if (o1.getStartTime() < o2.getStartTime()) {
                                return -1;
                            } else if (o1.getStartTime() > o2.getStartTime()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                // A null list skips sorting but is still handed to the view.
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showTimelineValue(records);
                }
            }
        });


    }

    @Override
    public void getFreeService(String deviceId) {
        controlManager.getFreeService(deviceId);
    }

    @Override
    public void onFreeServiceCallback(GetFreeServiceStateResult getFreeServiceStateResult) {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.handleFreeService(getFreeServiceStateResult);
        }
    }

    /**
     * pushMsg must not be null. Its create time and record length go into the request, and its
     * create time is sent back to the view on every failure path.
     */
    public void getWarnRecordList(String deviceId, PushMsg pushMsg, long startTime) {

        Velravik.get().getCloudService();
        // The request runs on the IO scheduler and is observed on the main thread, so both
        // consumers below call the view on the UI thread.
        CloudService.getService()
                .getMsgSecurityTokens(1005, deviceId, pushMsg.getCreateTime(), 2, startTime, pushMsg.getRecordTimeLen(), true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetMsgSecurityTokensResult>() {
            @Override
            public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                List<MsgSecurityToken> msgSecurityTokenList = getMsgSecurityTokensResult.getMsgSecurityTokens();
                if (msgSecurityTokenList != null && msgSecurityTokenList.size() > 0) {
                    // Only the first token is used; any others in the list are ignored.
                    MsgSecurityToken msgSecurityToken = msgSecurityTokenList.get(0);

                    long timeLen = msgSecurityToken.getTime_len();
                    long playableTimeLen = msgSecurityToken.getPlayable_time_len();
                    List<SignInfo> signInfos = msgSecurityToken.getSign_info();
                    // A token with no sign info is reported as no recording, the same outcome as
                    // an empty token list or a request error.
                    if (signInfos != null && signInfos.size() > 0) {
                        if (iWarnMsgView != null) {
                            // The view receives the total length and the playable length, with
                            // startTime passed as an int.
                            iWarnMsgView.onWarnMsgNormal(pushMsg, timeLen, playableTimeLen, (int) startTime);
                            Log.e(TAG, "iWarnMsgView.onWarnMsgNormal()");
                        }
                    } else {
                        if (iWarnMsgView != null) {
                            Log.e(TAG, "  iWarnMsgView.onWarnMsgNull(); 1");

                            iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                        }
                    }
                } else {
                    if (iWarnMsgView != null) {
                        Log.e(TAG, "  iWarnMsgView.onWarnMsgNull(); 2");

                        iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Error path: logs the throwable and reports the alarm as having no recording.
                if (iWarnMsgView != null) {
                    Log.e(TAG, "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  " + throwable);

                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                }
            }
        });
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getCloudStateList(List<Device> devices) {
        controlManager.getCloudStateByList(devices);
    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo) {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.showCloudInfo(deviceCloudInfo);
        }
    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> deviceCloudInfoList) {
        // The list result goes to the ICloudView, whereas the single-device result above goes to
        // ICloudAndSdView.
        if (iCloudView != null) {
            iCloudView.showCloudInfoList(deviceCloudInfoList);
        }
    }


    @Override
    public void onSDStateCallback(GetBaseInfoResponse response) {
        // Posted to the main looper, like the SD start callback, before the view shows the SD
        // state.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });

    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }
}
