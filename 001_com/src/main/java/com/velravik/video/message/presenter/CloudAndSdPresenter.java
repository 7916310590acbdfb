/*
 * Forwards cloud and SD-card playback, record list and state requests to a CloudSDControlManager,
 * and relays its callbacks to whichever view interfaces the view implements. Most request methods
 * delegate directly; the date-based overloads first turn year, month and day into a timestamp with
 * DateDiffUtil. Alarm-message record lookups and the free-service calls go straight to the cloud
 * service through RxJava and deliver results on the main thread. Manager callbacks either post to
 * the main Looper through a new Handler or, for the cloud ones, call the view on the calling
 * thread. The manager is built once in the constructor with this presenter as its listener, and
 * setData and setDataType change its device id and data type later.
 */
package com.velravik.video.message.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.CloudAndSdView;
import com.lanlevio.adapter.lemon.CloudEventListener;
import com.velravik.player.entity.CalreRioDevice;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ExtraMarker;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.message.view.ICloudView;
import com.velravik.video.message.view.IWarnMsgView;
import com.velravik.video.player.constant.VideoDataType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudAndSdPresenter implements  ICloudAndSDPresenter, CloudEventListener {
    private static final String TAG = "CloudAndSdPresenter";
    /**
     * Null unless the view implements CloudAndSdView; most view callbacks below check it first.
     */
    CloudAndSdView iCloudAndSdView;

    /**
     * Set only when the view implements ICloudView; only onCloudStateListCallback uses it.
     */
    ICloudView iCloudView;

    /**
     * Set only when the view implements IWarnMsgView; every warn record path checks it before each
     * call, so a view without it gets no warn callbacks at all.
     */
    private IWarnMsgView iWarnMsgView;

    /**
     * Created once in the constructor; the play, list and state requests go through it, and its
     * results return via this object's CloudEventListener methods.
     */
    ControlManager controlManager;

    /**
     * The view may implement any subset of the three view interfaces; fields for the others stay
     * null. getFreeServiceState, onCalreRioListCallback and onCloudStateListCallback call their
     * view without a null check, so those paths need the matching interface.
     */
    public CloudAndSdPresenter(ExtraMarker view, VideoDataType dataType) {
        if (view instanceof CloudAndSdView) {
            iCloudAndSdView = (CloudAndSdView) view;
        }
        if (view instanceof ICloudView) {
            iCloudView = (ICloudView) view;
        }
        if (view instanceof IWarnMsgView) {
            iWarnMsgView = (IWarnMsgView) view;
        }
        // The data type given here is the manager's first one; setDataType can change it later.
        controlManager = new CloudSDControlManager(dataType);
        // Set right after creation, so every request made through this presenter reports back to
        // this object.
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void getCloudPlayerInfo(long startTime) {
        // This and the other play, list and state requests only delegate; their results arrive
        // later through the listener callbacks, not as return values.
        controlManager.getCalreRioPlayInfo(startTime);
    }

    @Override
    public void getCloudPlayerInfo(long startTime, int channel) {
        controlManager.getCalreRioPlayInfo(startTime, channel);
    }

    @Override
    public void getCloudPlayerInfo(long startTime, int channel, boolean isSeeking, String barType, int speed) {
        // Only this overload passes seeking, bar type and speed; its leading false goes to the
        // manager unchanged.
        controlManager.getCalreRioPlayInfo(false, startTime, channel, isSeeking, barType, speed);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int start_time_offset) {
        Log.i("CloudAndSdPresenter", "getCloudPlayerInfoByPushMsg() offset =" + start_time_offset);
        controlManager.getCalreRioPlayInfoByPushMsg(pushMsg, start_time_offset);
    }

    @Override
    public void getCloudPlayerInfoByPushMsgs(List<PushMsg> list) {
        controlManager.getCalreRioPlayInfoByPushMsgs(list);
    }

    @Override
    public void getCalreRioList(long startTime) {
        controlManager.getCalreRioList(startTime);
    }

    @Override
    public void getCalreRioList(long startTime, int videoTimeLen) {
        // Fills the manager's last three arguments with the fixed values 1, 0L and false.
        controlManager.getCalreRioList(startTime, videoTimeLen, 1, 0L, false);
    }


    @Override
    public void getCalreRioList(int year, int month, int day, int channel, int pageNo, long pageSize, boolean isPlayAheadOff) {
        // The date parts go to DateDiffUtil unchanged, so they must follow whatever month and day
        // base it expects; the result becomes the start time of the list request.
        long playTime = DateDiffUtil.toTimestamp(year, month, day);
        controlManager.getCalreRioList(playTime, channel, pageNo, pageSize, isPlayAheadOff);
    }

    @Override
    public void getCalreRioList(long startTime, long endTime, int channel) {
        controlManager.getCalreRioList(startTime,endTime,channel);
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getCloudStateList(List<Device> list) {

        controlManager.getCloudStateByList(list);
    }

    @Override
    public void getFreeServiceState(String deviceId) {
        // The request carries the fixed id 1003 and the device id; success reaches the view on the
        // main thread with state, expire time and trial days, while a failure is consumed without
        // any view call. No subscribeOn is set, so where the request runs depends on the stream
        // CloudService returns.
        CloudService.getInstance().getFreeServiceState(1003, deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFreeServiceStateResult>() {
                    @Override
                    public void accept(GetFreeServiceStateResult getFreeServiceStateResult) {
                        iCloudAndSdView.showFreeCloudGetState(getFreeServiceStateResult.getState(), getFreeServiceStateResult.getExpireTime(), getFreeServiceStateResult.getTrial_days());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    @Override
    public void getSDPlayerInfo(long startTime) {
        controlManager.getSDRecordPlayInfo(startTime);
    }

    @Override
    public void getSDPlayerInfo(long startTime, int channel) {
        controlManager.getSDRecordPlayInfo(startTime, channel);
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        controlManager.getSDRecordList(DateDiffUtil.toTimestamp(year, month, day));
    }

    @Override
    public void getSDRecordList(int year, int month, int day, int channel) {
        controlManager.getSDRecordList(DateDiffUtil.toTimestamp(year, month, day), channel);
    }

    @Override
    public void getSDRecordList(long startTime, int channel) {
        controlManager.getSDRecordList(startTime, channel);
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getWarnRecordList(String devId, PushMsg pushMsg, long start_time_offset) {
        // A null message is logged and returns early, so the view gets neither onWarnMsgNormal nor
        // onWarnMsgNull.
        if (pushMsg != null) {
            // Entry, empty and error cases go through Log.save; only the normal result uses Log.d.
            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPL], ts=" + pushMsg.getCreateTime());
        } else {
            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPL], null push message");
            return;
        }
        // One token request for this message, built from the fixed id 1005, its create time, the
        // constant 2, the offset and its record length; it runs on the io scheduler and delivers
        // on the main thread.
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, devId,
                pushMsg.getCreateTime(), 2,
                start_time_offset, pushMsg.getRecordTimeLen(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // Runs on the main thread because of observeOn.
                        List<MsgSecurityToken> msgSecurityTokenList = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // A null or empty token list goes to the else branch, which reports
                        // onWarnMsgNull with the message's create time.
                        if (msgSecurityTokenList != null && msgSecurityTokenList.size() > 0) {
                            // Only the first token is read; any further tokens are ignored.
                            MsgSecurityToken msgSecurityToken = msgSecurityTokenList.get(0);
                            // Both lengths come from that first token and reach the view
                            // unchanged, together with the original message.
                            long timeLen = msgSecurityToken.getTime_len();
                            long playableTimeLen = msgSecurityToken.getPlayable_time_len();
                            List<SignInfo> securityTokenList = msgSecurityToken.getSign_info();
                            // Normal needs at least one sign info entry in the first token;
                            // without one the view again gets onWarnMsgNull with the create time.
                            if (securityTokenList != null && securityTokenList.size() > 0) {
                                if (iWarnMsgView != null) {
                                    // The long offset is cast to int, e.g. 15L becomes 15; values
                                    // outside the int range wrap.
                                    iWarnMsgView.onWarnMsgNormal(pushMsg, timeLen, playableTimeLen, (int) start_time_offset);
                                    Log.d("CloudAndSdPresenter", "getWarnRecordList[SPL], ts=" + pushMsg.getCreateTime() + ", normal");
                                }
                            } else {
                                Log.save("CloudAndSdPresenter", "getWarnRecordList[SPL], info null, ts=" + pushMsg.getCreateTime());
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                                }
                            }
                        } else {
                            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPL], null ts=" + pushMsg.getCreateTime());
                            if (iWarnMsgView != null) {
                                iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save("CloudAndSdPresenter", "getWarnRecordList[SPL], ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            // A failed request reports -2 instead of a create time.
                            iWarnMsgView.onWarnMsgNull(-2);
                        }
                    }
                });
    }

    /**
     * Same flow and view calls as the three-argument overload, but passes withSign to the token
     * request and subscribes on the computation scheduler instead of io.
     */
    @Override
    public void getWarnRecordList(String devId, PushMsg pushMsg, long start_time_offset, boolean withSign) {
        if (pushMsg != null) {
            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPOB], ts=" + pushMsg.getCreateTime());
        } else {
            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPOB], null push message");
            return;
        }
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, devId,
                pushMsg.getCreateTime(), 2,
                start_time_offset, pushMsg.getRecordTimeLen(), true, withSign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> msgSecurityTokenList = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        if (msgSecurityTokenList != null && msgSecurityTokenList.size() > 0) {
                            MsgSecurityToken msgSecurityToken = msgSecurityTokenList.get(0);
                            long timeLen = msgSecurityToken.getTime_len();
                            long playableTimeLen = msgSecurityToken.getPlayable_time_len();
                            List<SignInfo> securityTokenList = msgSecurityToken.getSign_info();
                            if (securityTokenList != null && securityTokenList.size() > 0) {
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNormal(pushMsg, timeLen, playableTimeLen, (int) start_time_offset);
                                    Log.d("CloudAndSdPresenter", "getWarnRecordList[SPOB], ts=" + pushMsg.getCreateTime() + ", normal");
                                }
                            } else {
                                Log.save("CloudAndSdPresenter", "getWarnRecordList[SPOB], info null, ts=" + pushMsg.getCreateTime());
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                                }
                            }
                        } else {
                            Log.save("CloudAndSdPresenter", "getWarnRecordList[SPOB], null, ts=" + pushMsg.getCreateTime());
                            if (iWarnMsgView != null) {
                                iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save("CloudAndSdPresenter", "getWarnRecordList[SPOB], ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            iWarnMsgView.onWarnMsgNull(-2);
                        }
                    }
                });
    }

    @Override
    public void getWarnRecordList(List<PushMsg> pushMsgList) {
        Log.save("CloudAndSdPresenter", "getWarnRecordList list");
        // One request covers the whole list, with the fixed id 1005, on the io scheduler,
        // delivering on the main thread.
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, pushMsgList, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // The response is walked token by token; a token without sign info leaves
                        // every message unchanged.
                        List<MsgSecurityToken> msgSecurityTokenList = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        if (msgSecurityTokenList != null && msgSecurityTokenList.size() > 0) {
                            for (MsgSecurityToken msgSecurityToken : msgSecurityTokenList) {
                                long timeLen = msgSecurityToken.getTime_len();
                                long playableTimeLen = msgSecurityToken.getPlayable_time_len();
                                LogUtil.d("CloudAndSdPresenter", "getWarnRecordList, time len: " + timeLen + ", playable_time_len: " + playableTimeLen);
                                List<SignInfo> securityTokenList = msgSecurityToken.getSign_info();
                                if (securityTokenList != null && securityTokenList.size() > 0) {
                                    //取ts相同的为此消息的报警录像数据
                                    PushMsg sameMsg = null;
                                    // Matches by exact create time against the token's message
                                    // time and takes the first hit; a token with no match updates
                                    // nothing.
                                    for (PushMsg pushMsg : pushMsgList) {
                                        if (pushMsg.getCreateTime() == msgSecurityToken.getMsg_time()) {
                                            sameMsg = pushMsg;
                                            break;
                                        }
                                    }
                                    if (sameMsg != null) {
                                        // The lengths are written into the caller's PushMsg
                                        // objects, so the list the view receives carries them.
                                        sameMsg.setTimeLen(timeLen);
                                        sameMsg.setPlayableTimeLen(playableTimeLen);
                                    }
                                }
                                // Sits inside the token loop, so the view gets onWarnMsgNormal
                                // once per token with the same whole list, e.g. three tokens give
                                // three calls, whether or not each token had sign info.
                                if (iWarnMsgView != null) {
                                    Log.d("CloudAndSdPresenter", "getWarnRecordList list, normal");
                                    iWarnMsgView.onWarnMsgNormal(pushMsgList);
                                }
                            }
                        } else {
                            Log.save("CloudAndSdPresenter", "getWarnRecordList list, info null");
                            if (iWarnMsgView != null) {
                                // An empty or null token list reports the first message's create
                                // time.
                                iWarnMsgView.onWarnMsgNull(pushMsgList.get(0).getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save("CloudAndSdPresenter", "getWarnRecordList list, ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            // Checks the size before reading index 0, and reports -2 for an empty
                            // list.
                            if (pushMsgList.size()>0) {
                                iWarnMsgView.onWarnMsgNull(pushMsgList.get(0).getCreateTime());
                            }else {
                                LogUtil.s("CloudAndSdPresenter","getWarnRecordList, throwable list index out of bound");
                                iWarnMsgView.onWarnMsgNull(-2);
                            }
                        }
                    }
                });
    }

    @Override
    public void handleSelectDate(int year, int month, int day) {
        // Makes no request; it only converts the date and hands the timestamp to the view when one
        // is set.
        long playTime = DateDiffUtil.toTimestamp(year, month, day);
        if (iCloudAndSdView != null) {
            iCloudAndSdView.selectDateTime(playTime);
        }
    }

    @Override
    public void onCalreRioListCallback(@Nullable final ArrayList<CalreRioInfo> recordInfoList) {
        if (recordInfoList != null) {
            // Sorts the caller's list in place by CalreRioInfo's natural order, on the calling
            // thread before posting. A null list passes through to the view unchanged.
            Collections.sort(recordInfoList);
        }

        // A fresh Handler on the main Looper posts the view update, so showTimelineValue runs on
        // the main thread after the sort has finished on the caller's thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                iCloudAndSdView.showTimelineValue(recordInfoList);
            }
        });
    }

    @Override
    public void onCalreRioStartCallback(boolean isVideo, int drift, CalreRioDevice startInfo) {
        // Called on the manager's thread, with no posting to the main Looper.
        if (iCloudAndSdView != null) {
            iCloudAndSdView.handleCloudStartVideo(startInfo, drift);
        }
    }

    @Override
    public void onCloudStateCallback(CloudState state) {

    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo info) {
        // Runs on the calling thread, logs, and forwards the info object as received to
        // showCloudInfo when the view is set.
        LogUtil.e("cloudinfo", "getCloudState  Throwable  onCloudStateCallback");
        if (iCloudAndSdView != null) {
            LogUtil.e("cloudinfo", "getCloudState  Throwable  iCloudAndSdView != null");
            iCloudAndSdView.showCloudInfo(info);
        }
    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> infoList) {
        // Called directly on the manager's thread. iCloudView must be set, which means the view
        // implements ICloudView.
        // ICloudView takes the video.cloud entity: copy device, id and plan info across.
        List<com.velravik.video.cloud.entity.DeviceCloudInfo> cloudInfoList = new ArrayList<>();
        for (DeviceCloudInfo info : infoList) {
            com.velravik.video.cloud.entity.DeviceCloudInfo cloudInfo = new com.velravik.video.cloud.entity.DeviceCloudInfo();
            cloudInfo.setDevice(info.getDevice());
            cloudInfo.setDeviceId(info.getDeviceId());
            cloudInfo.setCloudInfo(info.getCloudInfo());
            cloudInfoList.add(cloudInfo);
        }
        iCloudView.showCloudInfoList(cloudInfoList);
    }

    @Override
    @Deprecated
    public void onClipsOverlayListCallback(List<CalreRioInfo> list) {

    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice device) {
        // Like the other SD callbacks, it posts to the main Looper and checks the view inside the
        // Runnable, at the time it runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.handleSDStartVideo(device);
                }
            }
        });
    }

    @Override
    public void onSDStateCallback(final GetSdcStatusResponse response) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });
    }

    @Override
    public void onSDStateDetailCallback(final BaseCmdResponse response) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDStateDetail(response);
                }
            }
        });
    }

    @Override
    public void setData(String deviceId) {
        // Later manager requests use this id; the warn record and free service state calls take
        // their device id as an argument instead.
        controlManager.setId(deviceId);
    }

    @Override
    public void setDataType(VideoDataType dataType) {
        // Passes the new type straight to the manager; the constructor gave it the first one.
        controlManager.setDataType(dataType);
    }

    @Override
    public void setFreeService(int state) {
        // Sends the fixed id 1006 with the state and observes on the main thread, but both the
        // result and error handlers are empty, so the view hears nothing either way.
        Velravik.get().getCloudService().setFreeService(1006, state).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetFreeServiceResult>() {
                    @Override
                    public void accept(SetFreeServiceResult setFreeServiceResult) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
