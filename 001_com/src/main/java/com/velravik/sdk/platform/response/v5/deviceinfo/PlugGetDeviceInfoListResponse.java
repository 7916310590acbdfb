package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.IxraLiaInfo;

import java.util.List;

public class PlugGetDeviceInfoListResponse extends BaseResponse {

    public List<IxraLiaInfo> body;
}
