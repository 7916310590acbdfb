/*
 * Decodes a system-message list response into typed SDK messages. createBy runs from the
 * constructor and passes each body entry to getSdkSysMsg. That method picks a subclass by
 * msg_type, copies the common fields and hands msg_body to the matching add...Body helper; entries
 * of unsupported types are dropped. GetSysMsgAbstractResultV5 also calls these static helpers, so
 * a change here affects both results.
 */
package com.velravik.sdk.platform.message.system;

import com.lanlevio.adapter.lemon.GsonUtil;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    /**
     * Null when the response body is null; an empty body yields an empty list.
     */
    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 apiResponse) {
        super(apiResponse);
        createBy(apiResponse);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 apiResponse) {
        List<GetSysMsgListResponseV5.Body> body = apiResponse.body;
        if (body != null) {
            systemMsgs = new ArrayList<>();
            for (GetSysMsgListResponseV5.Body systemMsg :
                    body) {
                SdkBaseSysMsg sdkMsg = getSdkSysMsg(systemMsg);
                // Unsupported types come back as null and are skipped, e.g. entries of types 1, 6
                // and 3 yield a share message and a pay message.
                if (sdkMsg != null){
                    systemMsgs.add(sdkMsg);
                }
            }
        }
    }

    /**
     * Returns a new message with msgType, msgId, createTime, hasRead and status taken from the
     * entry, or null for a null entry. hasRead is true only when is_read is exactly 1, and status
     * is null for a code outside 0 to 4.
     */
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body systemMsg) {
        if (systemMsg == null) {
            return null;
        }
        // 按消息类型解析消息体, 未支持的类型返回 null
        int msgType = systemMsg.msg_type;
        switch (msgType) {
            case 1:
                SdkShareSysMsg sdkShareSysMsg = new SdkShareSysMsg();
                sdkShareSysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkShareSysMsg.msgId = systemMsg.msg_id;
                sdkShareSysMsg.createTime = systemMsg.create_time;
                sdkShareSysMsg.hasRead = (systemMsg.is_read == 1);
                sdkShareSysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                addShareMsgBody(sdkShareSysMsg, systemMsg.msg_body);
                return sdkShareSysMsg;
            case 2:
            case 3:
            case 4:
            case 5:
                SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
                sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkPaySysMsg.msgId = systemMsg.msg_id;
                sdkPaySysMsg.createTime = systemMsg.create_time;
                sdkPaySysMsg.hasRead = (systemMsg.is_read == 1);
                sdkPaySysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                addPayMsgBody(sdkPaySysMsg, systemMsg.msg_body);
                return sdkPaySysMsg;
            case 8:
                SdkCloudExpireSysMsg sdkCloudExpireSysMsg = new SdkCloudExpireSysMsg();
                sdkCloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
                sdkCloudExpireSysMsg.msgId = systemMsg.msg_id;
                sdkCloudExpireSysMsg.createTime = systemMsg.create_time;
                sdkCloudExpireSysMsg.hasRead = (systemMsg.is_read == 1);
                sdkCloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(systemMsg.status);
                addCloudExpireMsgBody(sdkCloudExpireSysMsg, systemMsg.msg_body);
                return sdkCloudExpireSysMsg;
        }
        // Reached for any msg_type other than 1 to 5 or 8, including valid SdkSysMsgType codes
        // such as 6 or 999.
        return null;
    }

    /**
     * msg_body holds the share body as a JSON string, so getAsString() unwraps it and the text is
     * parsed a second time into ShareMsgBody. A null msg_body throws NullPointerException, and a
     * JSON object throws rather than being read directly.
     */
    public static void addShareMsgBody(SdkShareSysMsg sdkShareSysMsg, JsonElement jsonElement) {
        GetSysMsgListResponseV5.ShareMsgBody shareMsgBody = GsonUtil.getInstance().fromJson(jsonElement.getAsString(), GetSysMsgListResponseV5.ShareMsgBody.class);
        // If parsing yields no object, the SDK message keeps only the common fields.
        if (shareMsgBody != null) {
            sdkShareSysMsg.deviceId = shareMsgBody.device_id;
            sdkShareSysMsg.deviceName = shareMsgBody.device_name;
            sdkShareSysMsg.senderId = shareMsgBody.sender_id;
            sdkShareSysMsg.senderName = shareMsgBody.sender_name;
            sdkShareSysMsg.receiverName = shareMsgBody.receiver_name;
            sdkShareSysMsg.shareType = ShareActionType.type(shareMsgBody.action);
        }
    }

    public static void addPayMsgBody(SdkPaySysMsg sdkPaySysMsg, JsonElement jsonElement) {
        // Same two-step decode as the share body, into PayMsgBody.
        GetSysMsgListResponseV5.PayMsgBody payMsgBody = GsonUtil.getInstance().fromJson(jsonElement.getAsString(), GetSysMsgListResponseV5.PayMsgBody.class);
        if (payMsgBody != null) {
            sdkPaySysMsg.serviceName = payMsgBody.plan_name;
            sdkPaySysMsg.deviceName = payMsgBody.device_name;
            // Names differ between the two sides: trial_duration and trial_duration_unit land in
            // trailTimeSize and trailTimeUnit, and plan_name lands in serviceName.
            sdkPaySysMsg.trailTimeSize = payMsgBody.trial_duration;
            sdkPaySysMsg.trailTimeUnit = payMsgBody.trial_duration_unit;
            sdkPaySysMsg.payDay = payMsgBody.pay_day;
            sdkPaySysMsg.cardNumber = payMsgBody.card_number;
            sdkPaySysMsg.money = payMsgBody.money;
            sdkPaySysMsg.payMethod = payMsgBody.pay_method;
        }
    }

    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg sdkCloudExpireSysMsg, JsonElement jsonElement) {
        // Fully qualified because CloudExpireMsgBody belongs to the GetSysMsgListResponseV5 in
        // response.v5.message, not to the same-named class in this package that the share and pay
        // helpers use.
        com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody cloudExpireMsgBody = GsonUtil.getInstance().fromJson(jsonElement.getAsString(), com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody.class);
        if (cloudExpireMsgBody != null) {
            sdkCloudExpireSysMsg.trial_duration = cloudExpireMsgBody.trial_duration;
            sdkCloudExpireSysMsg.plan_name = cloudExpireMsgBody.plan_name;
            sdkCloudExpireSysMsg.device_name = cloudExpireMsgBody.device_name;
        }
    }

    /**
     * Returns the list built in createBy, which is null if the response had no body.
     */
    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }
}
