package com.velravik.sdk.platform.response.v5.airlink;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetSerialWifiInfoResponse extends BaseResponse {

}
