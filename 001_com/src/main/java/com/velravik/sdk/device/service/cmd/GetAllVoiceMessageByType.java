/*
 * Voice-message query command for ordinary devices that passes device info and a
 * DeviceVoiceRequest and DeviceVoiceResponse pair to a natively implemented call returning an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.DeviceVoiceRequest;
import com.velravik.sdk.device.service.response.DeviceVoiceResponse;

/**
 * 普通设备留言查询
 */
public class GetAllVoiceMessageByType extends BaseCmd<DeviceVoiceRequest, DeviceVoiceResponse> {

    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, DeviceVoiceRequest request, DeviceVoiceResponse response);

}
