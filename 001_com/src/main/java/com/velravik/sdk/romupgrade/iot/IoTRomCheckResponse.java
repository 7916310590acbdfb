package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

public class IoTRomCheckResponse extends BaseResponse {

}
