package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFloodLightConfigureResponse extends BaseCmdResponse {
}
