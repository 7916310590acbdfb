/*
 * Command pairing DipPubSoftapSendPairDataRequest with the generic BaseCmdResponse; device info,
 * request and response go to a native call that returns an int.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DipPubSoftapSendPairDataRequest;

public class SoftapSendPairData extends BaseCmd<DipPubSoftapSendPairDataRequest, BaseCmdResponse>{
    @Override
    public native int call(CmdDeviceInfo cmdDeviceInfo, DipPubSoftapSendPairDataRequest request, BaseCmdResponse response);
}
