/*
 * Exposes the typed data arrays a device reports: integers as Long, doubles, strings, and byte
 * data that arrives Base64-encoded. createBy takes only the first device_data entry of the first
 * body entry and ignores the rest. When the body is empty, every list stays null.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {

    private List<Long> longDataList;

    private List<Double> doubleDataList;
    private  List<String> stringDataList;
    private List<String> byteStringDataList;

    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
    }

    /**
     * Decodes each string with Android's DEFAULT Base64 flags on every call and returns a new list
     * each time. It returns null, not an empty list, when there is no byte data. For example,
     * "AQI=" decodes to the two bytes 1 and 2.
     */
    public List<byte[]> getByteDatas() {
        if (null == byteStringDataList) return null;
        List<byte[]> byteDataList = new ArrayList<>();
        for (String str : byteStringDataList) {
            byte[] bytes = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            byteDataList.add(bytes);
        }
        return byteDataList;
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        if (null == response) return;
        if (response.body.size() > 0) {
            // A non-empty body needs at least one device_data element in its first entry, or
            // get(0) throws.
            GetDeviceReportDataResponse.Body.Data deviceData = response.body.get(0).device_data.get(0);
            this.longDataList = deviceData.data_int32;
            this.doubleDataList = deviceData.data_double;
            this.stringDataList = deviceData.data_string;
            this.byteStringDataList = deviceData.data_byte;
        }
    }

    public List<Long> getLongDatas() {
        return longDataList;
    }

    public List<Double> getDoubleDatas() {
        return doubleDataList;
    }

    public List<String> getStringDatas() {
        return stringDataList;
    }

}
