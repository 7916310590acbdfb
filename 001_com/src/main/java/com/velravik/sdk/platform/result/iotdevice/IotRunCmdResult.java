/*
 * Holds the reply arguments of an IoT command: integer, double, string and Base64-encoded byte
 * arguments, plus a command result code. createBy reads only the first body entry. With an empty
 * body the lists stay null and the result code stays 0.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {

    private List<Long> mLongArgs;

    private List<Double> mDoubleArgs;
    private  List<String> mStringArgs;
    private List<String> mByteStringArgs;
    private int mCmdResult;


    public IotRunCmdResult(IotRunCmdResponse response) {
        super(response);
    }

    /**
     * Unlike the other getters, this returns a non-null list: it is empty when there is no byte
     * data, and null strings are skipped. Each call decodes again into a new list; for example,
     * ["AQI=", null] yields one array holding 1 and 2.
     */
    public List<byte[]> getByteArgs() {
        List<byte[]> byteDataList = new ArrayList<>();
        if (mByteStringArgs == null || mByteStringArgs.isEmpty()) {
            return byteDataList;
        }
        for (String str : mByteStringArgs) {
            if (str==null){
                continue;
            }
            byte[] bytes = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            byteDataList.add(bytes);
        }
        return byteDataList;
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        if (null == response) return;
        // response.body must be non-null, and only element 0 is used.
        if (response.body.size() > 0) {
            IotRunCmdResponse.Body deviceData = response.body.get(0);
            mLongArgs = deviceData.arg_int32;
            mDoubleArgs = deviceData.arg_double;
            mStringArgs = deviceData.arg_string;
            mByteStringArgs = deviceData.arg_byte;
            mCmdResult = deviceData.cmd_result;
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

    public int getCmdResult() {
        return mCmdResult;
    }
}
