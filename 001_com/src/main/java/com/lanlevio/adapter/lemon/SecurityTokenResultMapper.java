/*
 * Maps a security-token result to the error reports for it. It checks the first token's sign info
 * and fails the stream if that list is null or empty, or if its first entry has a non-zero
 * ret_code. Otherwise it sends every token through TokenReportMapper, which reads the message,
 * device id and channel fields kept here.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class SecurityTokenResultMapper implements Function<GetMsgSecurityTokensResult, Observable<?>> {
    public final PushMsg msg;
    public final String deviceId;
    public final int channel;

    public SecurityTokenResultMapper(PushMsg pushMsg, String deviceId, int connType) {
        this.msg = pushMsg;
        this.deviceId = deviceId;
        this.channel = connType;

    }

    @Override
    public Observable<?> apply(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {

        // Only token 0 is checked. An empty token list makes get(0) throw, and flatMap delivers
        // that as onError.
        List<SignInfo> signInfoList = getMsgSecurityTokensResult.getMsgSecurityTokens().get(0).getSign_info();

        if (signInfoList != null && signInfoList.size() != 0 && signInfoList.get(0).getRet_code() == 0)
            ;
        else
            Log.w(CloudStateService.getTag(), "sign_info is null");
        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
            Log.w(CloudStateService.getTag(), "获取消息视频列表为空");
            return Observable.error(new Throwable("获取消息视频列表为空"));
        }

        Log.i(CloudStateService.getTag(), "call() sign_info size =" + signInfoList.size());
        // flatMap merges one report stream per token into the returned stream.
        return Observable.fromIterable(getMsgSecurityTokensResult.getMsgSecurityTokens()).flatMap(
                new TokenReportMapper(this)
        );
    }
}
