/*
 * Holds the login record list from the all-device record response, reusing the response's
 * LoginInfo entries without conversion.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;

import java.util.List;

public class GetAllDeviceRecordResult extends PlatformApiResult<GetAllDeviceRecordResponse> {

    List<GetAllDeviceRecordResponse.LoginInfo> loginInfos;

    public GetAllDeviceRecordResult(GetAllDeviceRecordResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetAllDeviceRecordResponse response) {
        // response must be non-null. A null body leaves the list null, so getAllDeviceRecord can
        // then return null.
        List<GetAllDeviceRecordResponse.LoginInfo> loginInfoList = response.body;
        if (loginInfoList != null) {
            loginInfos = loginInfoList;
        }
    }

    public List<GetAllDeviceRecordResponse.LoginInfo> getAllDeviceRecord() {
        return loginInfos;
    }
}
