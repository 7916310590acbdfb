/*
 * Presenter that asks the cloud service for message security tokens for one device and message
 * creation time, then reports the results to a DownloadMessageView. Both methods create a fresh
 * trace id and issue the same token request. get sums the sign entries' sizes and passes them,
 * with the playable length and offset, to showTimeProgress, while getUrl builds one URL per sign
 * entry and passes the list, total size and offset to getFilesUrl. Failures and empty results go
 * to showError, and each callback checks the view for null first.
 */
package com.garviza.video.plugin.c314.message.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.message.view.DownloadMessageView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadMessageImp implements DownloadMessagePresenter {

    /**
     * Package-private and possibly null; each result and error callback checks it before use.
     */
    DownloadMessageView downloadMessageView;

    public DownloadMessageImp(DownloadMessageView downloadMessageView) {
        this.downloadMessageView = downloadMessageView;
    }

    @Override
    public void get(String deviceId, PushMsg msg) {
        // Each request gets its own trace id, non-negative per createTraceId.
        int trace_id = createTraceId();
        Velravik.get().
                getCloudService();
        // subscribeOn moves the token request to a new thread and observeOn brings the result back
        // to the main thread, where the view is updated. The arguments after the creation time are
        // the same as in getUrl.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(trace_id, deviceId, msg.getCreateTime(), 2, 0, (5 * 60) * 1000, true))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult tokensResult) {
                        List<MsgSecurityToken> tokens = tokensResult.getMsgSecurityTokens();
                        // Only the first token is read; a null or empty list, or a first token
                        // without sign entries, ends in showError with an empty message.
                        if (tokens != null && tokens.size() > 0) {
                            MsgSecurityToken token = tokens.get(0);
                            token.getTime_len();
                            long playable_time_len = token.getPlayable_time_len();
                            List<SignInfo> sign_info = token.getSign_info();
                            int size = 0;
                            if (sign_info != null && sign_info.size() > 0) {
                                Iterator iterator = sign_info.iterator();
                                while (iterator.hasNext()) {
                                    // Sizes are cast to int and summed in an int, so entries of
                                    // 1000 and 2500 give 3500, and a total past Integer.MAX_VALUE
                                    // wraps to a negative number.
                                    int length = (int) ((SignInfo) iterator.next()).getSize();
                                    size += length;
                                }
                                if (downloadMessageView != null) {
                                    downloadMessageView.showTimeProgress(playable_time_len, size, token.getOffset());
                                }
                            } else {
                                if (downloadMessageView != null) {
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
                            // The message may be null when the throwable carries none.
                            downloadMessageView.showError(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getUrl(String deviceId, PushMsg msg) {
        Log.e("dwj-cloud-speedup", "getUrl 云录像播放下载器中.. 准备获取告警短视频播放信息");
        int trace_id = createTraceId();
        Velravik.get().
                getCloudService();
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(trace_id, deviceId, msg.getCreateTime(), 2, 0, (5 * 60) * 1000, true))
                .flatMap(new Func1<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
                    @Override
                    public Observable<MsgSecurityToken> call(GetMsgSecurityTokensResult tokensResult) {
                        // Only the first token's first sign entry is checked: with no entries or a
                        // non-zero ret code the chain errors, and the error action passes the
                        // Throwable's message to showError. Otherwise every token is emitted, so
                        // the action below runs once per token and getFilesUrl may be called
                        // several times.
                        List<SignInfo> sign_info = tokensResult.getMsgSecurityTokens().get(0).getSign_info();
                        if (sign_info == null || sign_info.size() == 0 || sign_info.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            return Observable.from(tokensResult.getMsgSecurityTokens());
                        }
                    }
                })
                .subscribe(new Action1<MsgSecurityToken>() {
                    @Override
                    public void call(MsgSecurityToken token) {

                        List<SignInfo> sign_info = token.getSign_info();
                        int playable_time_len = (int) token.getPlayable_time_len();

                        if (sign_info != null && sign_info.size() > 0) {
                            String[] str = new String[sign_info.size()];
                            List<String> str_name = new ArrayList<>();
                            int size = 0;
                            for (int i = 0; i < sign_info.size(); i++) {
                                int length = (int) sign_info.get(i).getSize();
                                size += length;
                                // Each URL is prefix, entry name, suffix and sign joined as is;
                                // prefix p/, name a, suffix ?s= and sign x give p/a?s=x.
                                String name = token.getUrl_prefix() + sign_info.get(i).getName() + token.getUrl_suffix() + sign_info.get(i).getSign();
                                str_name.add(name);
                            }
                            if (downloadMessageView != null) {
                                Log.e("getUrl", "A: sign_info.size() =  " + sign_info.size());
                                // size totals all entries' sizes as ints, and the offset comes
                                // straight from the token.
                                downloadMessageView.getFilesUrl(str_name, size, token.getOffset());
                            }
                        } else {
                            if (downloadMessageView != null) {
                                downloadMessageView.showError("");
                            }
                        }
                        Log.e("getUrl", "B: sign_info.size() =  " + (sign_info != null ? sign_info.size() : 0));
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

    /**
     * Clearing the sign bit keeps the id non-negative, Integer.MIN_VALUE included.
     */
    public static int createTraceId() {
        // nextInt spans every int value, so the result covers 0 through Integer.MAX_VALUE; for
        // example -5 masks to 2147483643.
        return new Random().nextInt() & Integer.MAX_VALUE;
    }

}
