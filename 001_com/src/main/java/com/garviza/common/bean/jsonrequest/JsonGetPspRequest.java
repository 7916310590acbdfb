/*
 * Builds a JSON command request that asks a device for PSP data on one channel; the base class
 * gets the fixed command code 405 and its command string.
 */
package com.garviza.common.bean.jsonrequest;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonGetPspRequest extends BaseJsonCmdReq {

    @Expose(serialize = false, deserialize = false)
    private final static int GET_PSP_V2 = 405;
    @Expose(serialize = false, deserialize = false)
    private final static String GET_PSP_V2_COMMAND = "GET_PSP_V3";

    /**
     * Serialized under the JSON key ch_no rather than under the field name.
     */
    @SerializedName("ch_no")
    int channel;

    public JsonGetPspRequest(int channel) {
        super(GET_PSP_V2, GET_PSP_V2_COMMAND);
        this.channel = channel;
    }
}
