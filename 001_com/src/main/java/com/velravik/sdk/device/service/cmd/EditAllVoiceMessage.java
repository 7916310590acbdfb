/*
 * Voice-message editing command for ordinary devices that hands device info, an
 * EditAllVoiceMessageRequest and its response object to a call implemented in native code, which
 * returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.EditAllVoiceMessageRequest;
import com.velravik.sdk.device.service.response.EditAllVoiceMessageResponse;

/**
 * 普通设备留言机操作
 */
public class EditAllVoiceMessage extends BaseCmd<EditAllVoiceMessageRequest, EditAllVoiceMessageResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, EditAllVoiceMessageRequest request, EditAllVoiceMessageResponse response);
}
