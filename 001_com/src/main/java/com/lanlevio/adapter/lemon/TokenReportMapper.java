/*
 * Turns one message security token into an error report. The first and last sign info names, each
 * prefixed with the token's URL prefix, form a single storage range, which is sent with the
 * owner's message time, message type number, device id and channel.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.request.cloud.ReportErrorMsgRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TokenReportMapper implements Function<MsgSecurityToken, Observable<?>> {
    public final SecurityTokenResultMapper owner;

    public TokenReportMapper(SecurityTokenResultMapper owner) {
        this.owner = owner;
    }

    @Override

    public Observable<?> apply(MsgSecurityToken msgSecurityToken) {
        List<SignInfo> signInfoList = msgSecurityToken.getSign_info();


        // With prefix p/ and names a, b and c, start is p/a and end is p/c. A single entry gives
        // equal start and end, and an empty list throws, ending the stream with onError.
        String reportErrorMsgStart = msgSecurityToken.getUrl_prefix() + signInfoList.get(0).getName();
        String reportErrorMsgEnd = msgSecurityToken.getUrl_prefix() + signInfoList.get(signInfoList.size() - 1).getName();

        Log.i(CloudStateService.getTag(), "reportErrorMsg start=" + reportErrorMsgStart);
        Log.i(CloudStateService.getTag(), "reportErrorMsg end=" + reportErrorMsgEnd);

        List<ReportErrorMsgRequest.Msg> list = new ArrayList<>();
        List<ReportErrorMsgRequest.MsgStorage> sl = new ArrayList<>();
        sl.add(new ReportErrorMsgRequest.MsgStorage(reportErrorMsgStart, reportErrorMsgEnd));
        list.add(new ReportErrorMsgRequest.Msg(owner.msg.getCreateTime(), owner.msg.getMsgType().getNum(), sl));
        return Velravik.get().getCloudService().reportErrorMsg(1234, owner.deviceId, owner.channel, list, true);
    }
}
