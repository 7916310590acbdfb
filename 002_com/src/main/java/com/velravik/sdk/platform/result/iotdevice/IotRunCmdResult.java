/*
 * Wraps an IoT run-command response and takes the command result code and the typed argument lists
 * from the first body entry only. Byte arguments arrive as Base64 strings and are decoded into
 * fresh byte arrays each time getByteArgs is called. The other getters return the stored lists as
 * they are.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {

    private int mCmdResult;
    private List<Long> mLongArgs;
    private List<Double> mDoubleArgs;
    private List<String> mStringArgs;
    private List<String> mByteStringArgs;


    public IotRunCmdResult(IotRunCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        // With an empty body list every field keeps its default: the lists stay null and the
        // result code stays 0.
        if (response != null && response.body.size() > 0) {
            IotRunCmdResponse.Body body = response.body.get(0);
            mLongArgs = body.arg_int32;
            mDoubleArgs = body.arg_double;
            mStringArgs = body.arg_string;
            mByteStringArgs = body.arg_byte;
            mCmdResult = body.cmd_result;
        }
    }

    public List<Long> getLongArgs() {
        return mLongArgs;
    }

    public List<Double> getDoubleArgs() {
        return mDoubleArgs;
    }

    public List<String> getStringArgs() {
        return mStringArgs;
    }

    /**
     * Always returns a non-null list, which is empty when there are no byte arguments; null
     * entries are dropped, so it can be shorter than the stored list.
     */
    public List<byte[]> getByteArgs() {
        List<byte[]> list = new ArrayList<>();
        if (mByteStringArgs != null && !mByteStringArgs.isEmpty()) {
            for (String item : mByteStringArgs) {
                if (item == null) {
                    continue;
                }

                byte[] byteItem = Base64.decode(item, Base64.DEFAULT);
                list.add(byteItem);
            }
        }
        return list;
    }


    public int getCmdResult() {
        return mCmdResult;
    }

}
