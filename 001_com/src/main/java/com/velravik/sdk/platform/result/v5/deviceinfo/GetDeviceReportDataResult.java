/*
 * Converts the device report-data response into DeviceReportData objects, one per device. Each
 * holds a list of CmdData entries with a command id and values typed as bytes, doubles, longs or
 * strings. The constructor calls createBy after super, and getDeviceReportDatas returns the list.
 * Byte values stay as Base64 strings until getByteDatas decodes them.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {
    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        // Assigns the field. The local declared on the next line shadows it, which is why the loop
        // below adds through this.deviceReportDatas.
        deviceReportDatas = new ArrayList<>();

        List<GetDeviceReportDataResponse.Body> deviceReportDatas = response.body;
        if (deviceReportDatas != null) {
            for (GetDeviceReportDataResponse.Body deviceReportData : deviceReportDatas) {
                DeviceReportData data = new DeviceReportData();
                data.device_id = deviceReportData.device_id;
                // Each device gets its own list, which stays empty when the device has no
                // device_data.
                List<DeviceReportData.CmdData> cmdDatas = new ArrayList<>();
                List<GetDeviceReportDataResponse.Body.Data> dataList = deviceReportData.device_data;
                if (dataList != null) {
                    for (GetDeviceReportDataResponse.Body.Data data1 : dataList) {
                        DeviceReportData.CmdData cmdData = new DeviceReportData.CmdData();
                        cmdData.cmdId = data1.cmd_id;
                        // The outer class writes these private fields directly, which Java permits
                        // within one top-level class. The data_int32 values end up in the long
                        // list.
                        cmdData.byteStringDataList = data1.data_byte;
                        cmdData.doubleDataList = data1.data_double;
                        cmdData.longDataList = data1.data_int32;
                        cmdData.stringDataList = data1.data_string;
                        cmdDatas.add(cmdData);
                    }
                }
                data.cmdDatas = cmdDatas;
                this.deviceReportDatas.add(data);
            }
        }
    }

    List<DeviceReportData> deviceReportDatas;

    public List<DeviceReportData> getDeviceReportDatas() {
        return deviceReportDatas;
    }

    /**
     * Per-device result whose fields are set only by the enclosing createBy and read through
     * getters.
     */
    public static class DeviceReportData {
        private List<CmdData> cmdDatas;
        private String device_id;

        public List<CmdData> getCmdDatas() {
            return cmdDatas;
        }

        public String getDevice_id() {
            return device_id;
        }

        public static class CmdData {
            private String cmdId;
            private List<String> byteStringDataList;

            /**
             * Decodes each stored string with Base64.DEFAULT into a new list on every call. It
             * returns null when no byte data was sent and an empty list for an empty input, and
             * Android's Base64.decode throws IllegalArgumentException on a malformed string.
             */
            public List<byte[]> getByteDatas() {
                if (byteStringDataList == null) {
                    return null;
                }
                List<byte[]> list = new ArrayList<>();
                for (String data : byteStringDataList) {
                    list.add(Base64.decode(data, Base64.DEFAULT));
                }
                return list;
            }

            public String getCmdId() {
                return cmdId;
            }

            public List<Double> getDoubleDatas() {
                return doubleDataList;
            }

            public List<Long> getLongDatas() {
                return longDataList;
            }

            public List<String> getStringDatas() {
                return stringDataList;
            }

            private List<Double> doubleDataList;
            private List<Long> longDataList;
            private List<String> stringDataList;
        }
    }
}
