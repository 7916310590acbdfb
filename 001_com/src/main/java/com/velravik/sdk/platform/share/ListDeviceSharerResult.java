package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple;

import java.util.ArrayList;
import java.util.List;

public class ListDeviceSharerResult extends PlatformApiResult<ListDeviceSharerResponse> {

    private List<DeviceSharedUserInfo> userInfos;

    public ListDeviceSharerResult(ListDeviceSharerResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListDeviceSharerResponse response) {
        userInfos = new ArrayList<>();
        if (response.body != null) {
            for (SharedUserInfoSimple user : response.body) {
                DeviceSharedUserInfo info = new DeviceSharedUserInfo();
                info.userId = user.getUser_id();
                info.userAccount = user.getUser_name();
                info.userAlias = user.getLike_name();
                info.headIconUrl = user.getPhoto_path();
                info.deviceIdList = user.getShared_devices();
                userInfos.add(info);
            }
        }
    }

    public List<DeviceSharedUserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * A user this account shares devices with, and which devices.
     */
    public static class DeviceSharedUserInfo {
        private String userId;
        private String userAccount;
        private String userAlias;
        private String headIconUrl;
        private List<String> deviceIdList;

        public String getUserId() {
            return userId;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public String getHeadIconUrl() {
            return headIconUrl;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }
    }
}
