/*
 * Connects a video view to a CloudSDControlManager for SD-card and cloud recording queries, and
 * calls the cloud service directly for free-service state and warning-message record lookups. The
 * constructor stores the passed view under each view interface it implements; any of the three
 * view fields may stay null. Request methods forward to the manager, whose results come back
 * through the OnCallbackListener methods implemented here. Some of those callbacks post to the
 * main looper before touching the view, while others call it on whatever thread delivered them.
 * The warning lookups fetch security tokens, observe them on the main thread, and report either a
 * normal result or a null result to the IWarnMsgView.
 */
package com.zendanor.video.device.presenter.impl;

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
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.listener.OnCallbackListener;
import com.zendanor.video.device.model.ControlManager;
import com.zendanor.video.device.model.impl.CloudSDControlManager;
import com.zendanor.video.device.presenter.ICloudAndSDPresenter;
import com.zendanor.video.device.view.ICloudAndSdView;
import com.zendanor.video.device.view.ICloudView;
import com.velravik.video.message.view.IWarnMsgView;
import com.zendanor.video.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 云录像与SD录像接口实现类
 */
public class CloudAndSdPresenter implements ICloudAndSDPresenter, OnCallbackListener {
    /**
     * Created in the constructor with this presenter as its listener, so every result it produces
     * reaches the view through the callback methods at the end of this class.
     */
    ControlManager controlManager;
    /**
     * Set only when the constructor's view implements ICloudView; otherwise it stays null.
     */
    ICloudView iCloudView;
    /**
     * Set only when the view implements ICloudAndSdView; most callbacks check it for null before
     * use.
     */
    ICloudAndSdView iCloudAndSdView;
    /**
     * Set only when the view implements IWarnMsgView; every warning-record outcome is delivered
     * through it after a null check.
     */
    private IWarnMsgView iWarnMsgView;
    private static final String TAG = "CloudAndSdPresenter";

    /**
     * The instanceof checks are independent, so one view object can fill several fields at once.
     */
    public CloudAndSdPresenter(IBaseView view, VideoDataType videoDataType) {
        if (view instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) view;
        }
        if (view instanceof ICloudView) {
            iCloudView = (ICloudView) view;
        }
        if (view instanceof IWarnMsgView) {
            iWarnMsgView = (IWarnMsgView) view;
        }
        controlManager = new CloudSDControlManager(videoDataType);
        // The listener is attached right after creation and before any request method runs, so no
        // manager result can arrive before a receiver exists.
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void setData(String sn) {
        // The request methods below pass no serial themselves; they hand the manager only dates,
        // offsets and sequence numbers.
        controlManager.setId(sn);
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        // DateUtil.formatDate turns the calendar fields into the long date value that the
        // long-based overloads below accept directly.
        controlManager.getSDRecordList(DateUtil.formatDate(year, month, day));
    }
    @Override
    public void getSDRecordList(int year, int month, int day, int sortSeq) {
        controlManager.getSDRecordList(DateUtil.formatDate(year, month, day), sortSeq);
    }

    @Override
    public void getSDPlayerInfo(long date) {
        controlManager.getSDRecordPlayInfo(date);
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
    public void getCalreRioList(long date) {
        controlManager.getCalreRioList(date);
    }

    @Override
    public void getCloudPlayerInfo(long startTimeOffset) {
        controlManager.getCalreRioPlayInfo(startTimeOffset);
    }

    @Override
    public void handleSelectDate(int year, int month, int day) {
        // Only the view is told about the selection; no record list is requested here.
        long date = DateUtil.formatDate(year, month, day);
        if (iCloudAndSdView != null) {
            iCloudAndSdView.selectDateTime(date);
        }
    }

    @Override
    public void getSDRecordList(long date, int seq) {
        controlManager.getSDRecordList(date, seq);
    }

    @Override
    public void getSDPlayerInfo(long date, int seq) {
        controlManager.getSDRecordPlayInfo(date, seq);
    }

    @Override
    public void getCalreRioList(long date, int seq) {
        // Reuses the manager's five-argument list call, passing seq in the second slot with 1, 0
        // and false after it.
        controlManager.getCalreRioList(date, seq, 1, 0, false);
    }

    @Override
    public void getCloudPlayerInfo(long startTimeOffset, int seq) {
        controlManager.getCalreRioPlayInfo(startTimeOffset, seq);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int startTimeOffset) {
        Log.i(TAG, "getCloudPlayerInfoByPushMsg() offset =" + startTimeOffset);
        controlManager.getCalreRioPlayInfoByPushMsg(pushMsg, startTimeOffset);
    }

    @Override
    public void getCloudPlayerInfoByPushMsgs(List<PushMsg> pushMsg) {
        controlManager.getCalreRioPlayInfoByPushMsgs(pushMsg);
    }

    @Override
    public void getCalreRioList(int year, int month, int day, int pageNo, int pageSize, long startId, boolean isScroll) {
        long date = DateUtil.formatDate(year, month, day);
        controlManager.getCalreRioList(date, pageNo, pageSize, startId, isScroll);
    }

    @Override
    public void getCalreRioList(long startId, long endId, int pageSize) {
        controlManager.getCalreRioList(startId, endId, pageSize);
    }

    @Override
    public void getCloudPlayerInfo(long date, int offset, boolean isFistload, String vodId, int seq) {
        controlManager.getCalreRioPlayInfo(false, date, offset, isFistload, vodId, seq);
    }

    @Override
    public void setDataType(VideoDataType dataType) {
        controlManager.setDataType(dataType);
    }

    @Override
    public void getFreeServiceState(String sn) {
        // The result is observed on the main thread because it goes straight to the view. A
        // failure reaches the empty error consumer, so the view gets no update in that case.
        CloudService.getInstance().getFreeServiceState(1003, sn)
                .observeOn(AndroidSchedulers.mainThread())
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
    public void setFreeService(int result) {
        // Both consumers are empty, so the returned result is dropped and a failure is not
        // reported to any view.
        Velravik.get().getCloudService().setFreeService(1006, result)
                .observeOn(AndroidSchedulers.mainThread())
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

    @Override
    public void getWarnRecordList(String pid, PushMsg pushMsg, long start_time_offset) {
        // A null message is logged and the method returns without calling the view and without
        // making a network request.
        if (pushMsg != null) {
            Log.save(TAG, "getWarnRecordList[SPL], ts=" + pushMsg.getCreateTime());
        } else {
            Log.save(TAG, "getWarnRecordList[SPL], null push message");
            return;
        }
        // The token request uses the message's create time, the caller's offset and the message's
        // record length. It runs on the io scheduler, and its result is handled on the main
        // thread.
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, pid, pushMsg.getCreateTime(), 2, start_time_offset, pushMsg.getRecordTimeLen(),
                true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // onSuccess.
                        List<MsgSecurityToken> tokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        if (tokens != null && tokens.size() > 0) {
                            // Only the first token is examined; any further tokens in the result
                            // are ignored.
                            MsgSecurityToken token = tokens.get(0);
                            // get sign info.
                            long total_time_len = token.getTime_len();
                            long real_time_len = token.getPlayable_time_len();
                            List<SignInfo> list = token.getSign_info();
                            // A token with no sign info is treated the same as having no token at
                            // all: both paths call onWarnMsgNull with the message's create time.
                            if (list != null && list.size() > 0) {
                                if (iWarnMsgView != null) {
                                    // The long offset is narrowed to int for the view.
                                    iWarnMsgView.onWarnMsgNormal(pushMsg, total_time_len, real_time_len, (int) start_time_offset);
                                    Log.d(TAG, "getWarnRecordList[SPL], ts=" + pushMsg.getCreateTime() + ", normal");
                                }
                            } else {
                                Log.save(TAG, "getWarnRecordList[SPL], info null, ts=" + pushMsg.getCreateTime());
                                // sign info null.
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                                }
                            }
                        } else {
                            // there isn't any record.
                            Log.save(TAG, "getWarnRecordList[SPL], null ts=" + pushMsg.getCreateTime());
                            if (iWarnMsgView != null) {
                                iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // onFailed.
                        Log.save(TAG, "getWarnRecordList[SPL], ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            // On failure, -2 is passed where the success paths pass a create time.
                            iWarnMsgView.onWarnMsgNull(-2);
                        }
                    }
                });
    }

    @Override
    public void getWarnRecordList(String pid, PushMsg pushMsg, long start_time_offset, boolean onlyImage) {
        // Same flow as the three-argument overload, except that onlyImage is added to the token
        // request and the request runs on the computation scheduler instead of io.
        if (pushMsg != null) {
            Log.save(TAG, "getWarnRecordList[SPOB], ts=" + pushMsg.getCreateTime());
        } else {
            Log.save(TAG, "getWarnRecordList[SPOB], null push message");
            return;
        }
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, pid, pushMsg.getCreateTime(), 2, start_time_offset,
                pushMsg.getRecordTimeLen(), true, onlyImage).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // onSuccess.
                        List<MsgSecurityToken> tokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // As in the overload above, only the first token decides which outcome is
                        // reported.
                        if (tokens != null && tokens.size() > 0) {
                            MsgSecurityToken token = tokens.get(0);
                            // get sign info.
                            long total_time_len = token.getTime_len();
                            long real_time_len = token.getPlayable_time_len();
                            List<SignInfo> list = token.getSign_info();
                            if (list != null && list.size() > 0) {
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNormal(pushMsg, total_time_len, real_time_len, (int) start_time_offset);
                                    Log.d(TAG, "getWarnRecordList[SPOB], ts=" + pushMsg.getCreateTime() + ", normal");
                                }
                            } else {
                                Log.save(TAG, "getWarnRecordList[SPOB], info null, ts=" + pushMsg.getCreateTime());
                                // sign info null.
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                                }
                            }
                        } else {
                            // there isn't any record.
                            Log.save(TAG, "getWarnRecordList[SPOB], null, ts=" + pushMsg.getCreateTime());
                            if (iWarnMsgView != null) {
                                iWarnMsgView.onWarnMsgNull(pushMsg.getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // onFailed.
                        Log.save(TAG, "getWarnRecordList[SPOB], ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            // The error path again passes -2 in place of a create time.
                            iWarnMsgView.onWarnMsgNull(-2);
                        }
                    }
                });
    }

    @Override
    public void getWarnRecordList(final List<PushMsg> pushMsgList) {
        Log.save(TAG, "getWarnRecordList list");
        // Asks for tokens for the whole list in one request. The matching results are then written
        // back into the caller's PushMsg objects in place.
        Velravik.get().getCloudService().getMsgSecurityTokens(1005, pushMsgList, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        // onSuccess.
                        List<MsgSecurityToken> tokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        if (tokens != null && tokens.size() > 0) {
                            // For example, tokens with message times 200 and 100 against messages
                            // created at 100 and 200: the first token updates the second message
                            // and the second token updates the first message.
                            for (MsgSecurityToken token : tokens) {
                                long total_time_len = token.getTime_len();
                                long real_time_len = token.getPlayable_time_len();
                                LogUtil.d(TAG, "getWarnRecordList, time len: " + total_time_len + ", playable_time_len: " + real_time_len);
                                List<SignInfo> list = token.getSign_info();
                                if (list != null && list.size() > 0) {
                                    PushMsg pushMsg = null;
                                    // The match is an exact equality on time, and the first
                                    // message found wins. A token whose time matches no message
                                    // changes nothing.
                                    for (PushMsg push : pushMsgList) {
                                        if (push.getCreateTime() == token.getMsg_time()) {
                                            pushMsg = push;
                                            break;
                                        }
                                    }
                                    if (pushMsg != null) {
                                        // set time len.
                                        pushMsg.setTimeLen(total_time_len);
                                        // set playable time len.
                                        pushMsg.setPlayableTimeLen(real_time_len);
                                    }
                                }
                                // callback.
                                if (iWarnMsgView != null) {
                                    Log.d(TAG, "getWarnRecordList list, normal");
                                    iWarnMsgView.onWarnMsgNormal(pushMsgList);
                                }
                            }
                        } else {
                            Log.save(TAG, "getWarnRecordList list, info null");
                            if (iWarnMsgView != null) {
                                // When there are no tokens, the first message's create time
                                // identifies the empty result.
                                iWarnMsgView.onWarnMsgNull(pushMsgList.get(0).getCreateTime());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // onFailed.
                        Log.save(TAG, "getWarnRecordList list, ex=" + LogUtil.codeOf(throwable));
                        if (iWarnMsgView != null) {
                            // On failure the first message's create time is reported when the list
                            // is non-empty. For an empty list, -2 is reported instead.
                            if (pushMsgList.size() > 0) {
                                iWarnMsgView.onWarnMsgNull(pushMsgList.get(0).getCreateTime());
                            } else {
                                LogUtil.s(TAG, "getWarnRecordList, throwable list index out of bound");
                                iWarnMsgView.onWarnMsgNull(-2);
                            }
                        }
                    }
                });
    }

    @Override
    public void onSDStateDetailCallback(final BaseCmdResponse response) {
        // Posting to the main looper makes the view update run on the UI thread, whatever thread
        // the manager calls from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDStateDetail(response);
                }
            }
        });
    }

    @Override
    public void onSDStateCallback(final GetSdcStatusResponse response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });
    }

    @Override
    public void onCloudStateCallback(CloudState cloudState) {

    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo) {
        LogUtil.e("cloudinfo", "getCloudState  Throwable  onCloudStateCallback");
        // This callback calls the view directly, without posting, so it runs on the thread that
        // delivered the result.
        if (iCloudAndSdView != null) {
            LogUtil.e("cloudinfo", "getCloudState  Throwable  iCloudAndSdView != null");
            iCloudAndSdView.showCloudInfo(deviceCloudInfo);
        }
    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> cloudStateList) {
        // This callback is not posted either, and it uses iCloudView rather than iCloudAndSdView.
        iCloudView.showCloudInfoList(cloudStateList);
    }

    @Override
    public void onCalreRioStartCallback(boolean sdRecordType, int seq, final CalreRioDevice device) {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.handleCloudStartVideo(device, seq);
        }
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice device) {
        // Posted to the main looper like the SD state callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.handleSDStartVideo(device);
                }
            }
        });
    }

    @Override
    public void onCalreRioListCallback(final ArrayList<CalreRioInfo> recordInfos) {
        // The sort uses CalreRioInfo's natural order and runs on the calling thread before the
        // post. A null list skips sorting and is passed to the view as null.
        if (recordInfos != null) {
            Collections.sort(recordInfos);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                iCloudAndSdView.showTimelineValue(recordInfos);
            }
        });
    }

    @Override
    @Deprecated
    public void onClipsOverlayListCallback(List<CalreRioInfo> calreRioInfoList) {

    }
}
