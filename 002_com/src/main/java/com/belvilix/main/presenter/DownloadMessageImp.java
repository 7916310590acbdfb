/*
 * Asks the cloud service for security tokens for the short video of a push message and reports the
 * result to a download view. get adds up the sizes of the first token's signed segments and shows
 * them as progress against the token's playable length and offset. getUrl builds one download URL
 * per segment for each token returned. In both methods an empty result or a failed request ends in
 * the view's showError, and the view is null-checked before each callback.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.belvilix.main.view.DownloadMessageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadMessageImp implements DownloadMessagePresenter {
    TimerTask timerTask;
    Timer timer;
    int count;
    /**
     * This view receives progress, URL lists and errors. When it is null, results are dropped
     * without any call.
     */
    DownloadMessageView downloadMessageView;

    public DownloadMessageImp(DownloadMessageView downloadMessageView){
        this.downloadMessageView = downloadMessageView;
    }
    @Override
    public void get(String deviceId, PushMsg pushMsg) {
        // A fresh trace id tags this one request; get and getUrl otherwise send identical
        // arguments.
        int traceId = BaseRequest.createTraceId();
        Velravik.get().getCloudService();
        // Work is subscribed on a new thread and observed on the main thread, so the view
        // callbacks below run on the UI thread.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(traceId,deviceId, pushMsg.getCreateTime(), 2,
                0, 300000, true)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetMsgSecurityTokensResult>() {
            @Override
            public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                List<MsgSecurityToken> msgSecurityTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                if (msgSecurityTokens != null && msgSecurityTokens.size() > 0) {
                    // Only the first token is read, and any later tokens are ignored.
                    MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                    msgSecurityToken.getTime_len();
                    long totalSize = msgSecurityToken.getPlayable_time_len();
                    List<SignInfo> sign_info = msgSecurityToken.getSign_info();
                    int size = 0;
                    if (sign_info != null && sign_info.size() > 0) {
                        // Segment sizes are summed into an int. For example, segments of 1200 and
                        // 800 give 2000, which is shown with the token's playable time length and
                        // offset.
                        for (SignInfo signInfo : sign_info) {
                            size += signInfo.getSize();
                        }

                        if (downloadMessageView != null) {
                            downloadMessageView.showTimeProgress(totalSize,size,msgSecurityToken.getOffset());
                        }
                    } else {
                        if (downloadMessageView != null) {
                            // A token with no segments gets the same empty-message error as a
                            // result with no token at all.
                            downloadMessageView.showError("");
                        }
                    }
                } else {
                    if (downloadMessageView != null) {
                        downloadMessageView.showError("");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (downloadMessageView != null) {
                    Log.e("zzq", "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  " + throwable);
                    downloadMessageView.showError(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void getUrl(String deviceId, PushMsg pushMsg) {
        Log.e("dwj-cloud-speedup", "getUrl " + "云录像播放下载器中.. 准备获取告警短视频播放信息");
        int traceId = BaseRequest.createTraceId();
        Velravik.get().getCloudService();
        // This chain sets no schedulers, so the view callbacks run on whichever thread the source
        // observable emits on.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(traceId,deviceId, pushMsg.getCreateTime(), 2,
                0, 300000, true)).flatMap(new Func1<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
            @Override
            public Observable<MsgSecurityToken> call(GetMsgSecurityTokensResult result) {
                // Only the first token's first segment decides success: it must exist and have
                // return code 0, otherwise the result becomes an error. If it passes, every token
                // is emitted one by one. If the token list is empty, get(0) throws, and RxJava
                // routes that to the error callback.
                List<SignInfo> sign_info = result.getMsgSecurityTokens().get(0).getSign_info();
                if (sign_info != null && sign_info.size() != 0 && sign_info.get(0).getRet_code() == 0) {
                    List<MsgSecurityToken> msgSecurityTokens = result.getMsgSecurityTokens();
                    return Observable.from(msgSecurityTokens);
                }
                return Observable.error(new Throwable("获取消息视频列表为空"));
            }
        }).subscribe(new Action1<MsgSecurityToken>() {
            @Override
            public void call(MsgSecurityToken msgSecurityToken) {
                // The token's offset is what reaches the view as the time length.
                int timeLength = msgSecurityToken.getOffset();

                List<SignInfo> sign_info = msgSecurityToken.getSign_info();
                msgSecurityToken.getPlayable_time_len();
                if (sign_info != null && sign_info.size() > 0) {
                    String[] urls = new String[sign_info.size()];
                    List<String> list = new ArrayList<>();
                    int size = 0;
                    // Each URL is prefix, segment name, suffix and signature joined in that order.
                    // For example, p/ + a.ts + ?s= + x gives p/a.ts?s=x. Segment sizes are summed
                    // in the same loop.
                    for (int i = 0; i < sign_info.size(); i++) {
                        SignInfo signInfo = sign_info.get(i);
                        size += signInfo.getSize();
                        String url = msgSecurityToken.getUrl_prefix() + signInfo.getName() + msgSecurityToken.getUrl_suffix() + signInfo.getSign();
                        list.add(url);
                    }
                    if(downloadMessageView!=null){
                        Log.e("getUrl","A: sign_info.size() =  " +   sign_info.size());
                        // This runs once for each emitted token, so a result with several tokens
                        // calls getFilesUrl several times.
                        downloadMessageView.getFilesUrl(list,size ,timeLength);
                    }
                } else {
                    if (downloadMessageView != null) {
                        downloadMessageView.showError("");
                    }
                }
                Log.e("getUrl","B: sign_info.size() =  " +   (sign_info != null ? sign_info.size() : 0));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (downloadMessageView != null) {
                    Log.e("zzq", "  iWarnMsgView.onWarnMsgNull(); 3 throwable:  " + throwable);
                    downloadMessageView.showError(throwable.getMessage());
                }
            }
        });
    }


}
