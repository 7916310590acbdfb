package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class CmdJSONRequest extends BaseCmdRequest {
    /**
     * 通道号(0,1,...)
     */
    public int ch_no;

    /**
     * 模式
     */
    public int mode;

    /**
     * 感光强度
     */
    public int sensitivity;

}
