/*
 * Turns a system-message list response into typed SDK message objects. The constructor passes the
 * response to createBy, which sends each body entry through getSdkSysMsg. That method picks a
 * message class by msg_type, copies the fields every message shares, and calls one of the
 * add*MsgBody helpers to parse the type-specific msg_body. Entries whose type matches no branch
 * come back null and are left out, so the list can be shorter than the response. Callers read the
 * result through messages().
 */
package com.velravik.sdk.platform.result.v5.message;

import android.text.TextUtils;

import com.lanlevio.adapter.lemon.JsonConverter;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.NormalSysMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.message.system.UnBindSysMsg;
import com.velravik.sdk.platform.message.system.UnBindSysMsgTip;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {
    /**
     * Stays null when the response has no body, so callers of messages() must handle null as well
     * as an empty list.
     */
    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 apiResult) {
        super(apiResult);
        // Runs after the superclass constructor, so the typed list is filled as soon as the object
        // exists.
        createBy(apiResult);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 apiResult) {

        if (null != apiResult.body) {
            systemMsgs = new ArrayList<>();
            // Response order is kept. A body of three entries where one has an unknown type yields
            // a two-element list.
            for (GetSysMsgListResponseV5.Body body : apiResult.body) {
                SdkBaseSysMsg baseSysMsg = getSdkSysMsg(body);
                if (null != baseSysMsg) {
                    systemMsgs.add(baseSysMsg);
                }
            }
        }

    }

    /**
     * Branches are tested top to bottom and the first match wins. A null body, or a type code
     * outside every branch, returns null, and createBy skips it.
     */
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body body) {
        if (null != body) {
            // Type code 1 builds a share message whose details come from addShareMsgBody.
            if (body.msg_type == 1) {
                SdkShareSysMsg shareSysMsg = new SdkShareSysMsg();
                shareSysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                shareSysMsg.msgId = body.msg_id;
                shareSysMsg.createTime = body.create_time;
                // Only an is_read of exactly 1 counts as read; 0 or any other value leaves the
                // message unread.
                shareSysMsg.hasRead = body.is_read == 1;
                shareSysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addShareMsgBody(shareSysMsg, body.msg_body);
                return shareSysMsg;
            } else if (body.msg_type == 2 || body.msg_type == 3
                    || body.msg_type == 4 || body.msg_type == 5) {
                // Codes 2 through 5 all share one pay message class. msgType is still set from the
                // exact code, not from the class.
                SdkPaySysMsg paySysMsg = new SdkPaySysMsg();
                paySysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                paySysMsg.msgId = body.msg_id;
                paySysMsg.createTime = body.create_time;
                paySysMsg.hasRead = body.is_read == 1;
                paySysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addPayMsgBody(paySysMsg, body.msg_body);
                return paySysMsg;
            } else if (body.msg_type == 8) {
                SdkCloudExpireSysMsg sysMsg = new SdkCloudExpireSysMsg();
                sysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                sysMsg.msgId = body.msg_id;
                sysMsg.createTime = body.create_time;
                sysMsg.hasRead = body.is_read == 1;
                sysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addCloudExpireMsgBody(sysMsg, body.msg_body);
                return sysMsg;
            } else if (body.msg_type == SdkSysMsgType.NORMAL_SYSTEM_INFO.getCode()) {
                NormalSysMsg sysMsg = new NormalSysMsg();
                sysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                sysMsg.msgId = body.msg_id;
                sysMsg.createTime = body.create_time;
                sysMsg.hasRead = body.is_read == 1;
                sysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addNormalMsgBody(sysMsg, body.msg_body);
                return sysMsg;
            } else if (body.msg_type == SdkSysMsgType.DEVICE_UNBIND.getCode()) {//设备被其他帐号解绑
                UnBindSysMsg sysMsg = new UnBindSysMsg();
                sysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                sysMsg.msgId = body.msg_id;
                sysMsg.createTime = body.create_time;
                sysMsg.hasRead = body.is_read == 1;
                sysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addUnbindMsgBody(sysMsg, body.msg_body);
                return sysMsg;
            }else if (body.msg_type == SdkSysMsgType.DEVICE_UNBIND_APPROVE.getCode()
                ||body.msg_type ==SdkSysMsgType.DEVICE_UNBIND_SUCCESS.getCode()
                ||body.msg_type ==SdkSysMsgType.DEVICE_UNBIND_ACCESS.getCode()
                ||body.msg_type ==SdkSysMsgType.DEVICE_UNBIND_REJECT.getCode()
                ||body.msg_type ==SdkSysMsgType.DEVICE_UNBIND_SERVICE_GET.getCode()) {//解绑消息
                // All unbind-progress codes share UnBindSysMsgTip. Unlike the other branches, its
                // body is handed over unparsed through setMsgBody.
                UnBindSysMsgTip sysMsgTip = new UnBindSysMsgTip();
                sysMsgTip.msgType = SdkSysMsgType.type(body.msg_type);
                sysMsgTip.msgId = body.msg_id;
                sysMsgTip.createTime = body.create_time;
                sysMsgTip.hasRead = body.is_read == 1;
                sysMsgTip.status = SdkSysMsgHandleStatus.status(body.status);
                sysMsgTip.setMsgBody(body.msg_body);
                return sysMsgTip;
            }
        }
        return null;
    }

    /**
     * msg_body holds JSON text inside a JSON string, so it is read with getAsString and parsed a
     * second time into ShareMsgBody. When parsing yields null, the share fields keep their
     * defaults. The action value is mapped to a ShareActionType.
     */
    public static void addShareMsgBody(SdkShareSysMsg shareSysMsg, JsonElement msgBody) {
        GetSysMsgListResponseV5.ShareMsgBody smb = JsonConverter.get()
                .fromJson(msgBody.getAsString(), GetSysMsgListResponseV5.ShareMsgBody.class);
        if (smb != null) {
            shareSysMsg.deviceId = smb.device_id;
            shareSysMsg.deviceName = smb.device_name;
            shareSysMsg.senderId = smb.sender_id;
            shareSysMsg.senderName = smb.sender_name;
            shareSysMsg.receiverName = smb.receiver_name;
            shareSysMsg.shareType = ShareActionType.type(smb.action);
        }
    }

    /**
     * Uses the same two-step parse as the share body and copies only the trial duration, plan name
     * and device name.
     */
    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg sysMsg, JsonElement expireMsg) {
        GetSysMsgListResponseV5.CloudExpireMsgBody smb = JsonConverter.get()
                .fromJson(expireMsg.getAsString(), GetSysMsgListResponseV5.CloudExpireMsgBody.class);
        if (smb != null) {
            sysMsg.trial_duration = smb.trial_duration;
            sysMsg.plan_name = smb.plan_name;
            sysMsg.device_name = smb.device_name;
        }
    }

    /**
     * A null body leaves the message content unset. For example, the text {"content":"hi"} becomes
     * hi, and plain text hello is kept as is. The text {"content":""} keeps the whole
     * brace-wrapped string, because an empty content is ignored.
     */
    public static void addNormalMsgBody(NormalSysMsg sysMsg, JsonElement normalMsg) {
        if (normalMsg != null) {
            String msgBody = normalMsg.getAsString();
            // A JSON object body carries the text in its "content" field
            if(msgBody != null && !TextUtils.isEmpty(msgBody) && msgBody.startsWith("{")&& msgBody.endsWith("}")){
                GetSysMsgListResponseV5.SysContent normalMsgBody = JsonConverter.get()
                        .fromJson(msgBody, GetSysMsgListResponseV5.SysContent.class);
                if (normalMsgBody != null && !TextUtils.isEmpty(normalMsgBody.content)) {
                    msgBody = normalMsgBody.content;
                }
            }
            sysMsg.setMsgContent(msgBody);
        }
    }

    /**
     * Maps the parsed pay body onto the SDK field names: plan_name becomes serviceName, and
     * trial_duration with its unit become trailTimeSize and trailTimeUnit.
     */
    public static void addPayMsgBody(SdkPaySysMsg paySysMsg, JsonElement msgBody) {
        GetSysMsgListResponseV5.PayMsgBody smb = JsonConverter.get()
                .fromJson(msgBody.getAsString(), GetSysMsgListResponseV5.PayMsgBody.class);
        if (smb != null) {
            paySysMsg.serviceName = smb.plan_name;
            paySysMsg.deviceName = smb.device_name;
            paySysMsg.trailTimeSize = smb.trial_duration;
            paySysMsg.trailTimeUnit = smb.trial_duration_unit;
            paySysMsg.payDay = smb.pay_day;
            paySysMsg.cardNumber = smb.card_number;
            paySysMsg.money = smb.money;
            paySysMsg.payMethod = smb.pay_method;
        }
    }

    /**
     * 设置设备被其他用户解绑
     */
    public static void addUnbindMsgBody(UnBindSysMsg  unBindSysMsg, JsonElement msgBody) {
        // Parses the double-encoded body like the other helpers and keeps only the device name and
        // the sender name.
        GetSysMsgListResponseV5.UnbindMsgBody smb = JsonConverter.get()
                .fromJson(msgBody.getAsString(), GetSysMsgListResponseV5.UnbindMsgBody.class);
        if (smb != null) {
            unBindSysMsg.setDevice_name(smb.device_name);
            unBindSysMsg.setSender_name(smb.sender_name);
        }
    }


    /**
     * Returns the list built by createBy, or null when the response body was null.
     */
    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }

}
