/*
 * Builds a "GetDeviceReportData" request whose body is a list of entries, not a single object.
 * Each RequestBody pairs one device_id with the cmd_ids to fetch, so two devices give two entries.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceReportDataRequest extends V5BaseRequest {

    List<RequestBody> body;

    public GetDeviceReportDataRequest(int seqNum, List<RequestBody> body) {
        super("GetDeviceReportData", seqNum);
        this.body = body;
    }

    /**
     * RequestBody is static and has only setters, so callers create it standalone and fill it
     * through the two setters. Any field left unset stays null.
     */
    public static class RequestBody {
        String device_id;
        List<String> cmd_ids;

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setCmd_ids(List<String> cmd_ids) {
            this.cmd_ids = cmd_ids;
        }
    }
}
