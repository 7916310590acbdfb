package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.DevLocalUser;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDevLocalUserResult extends PlatformApiResult<ListDevLocalUserResponse> {

    private List<DevLocalUser> devLocalUsers = new ArrayList<>();

    public ListDevLocalUserResult(ListDevLocalUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(ListDevLocalUserResponse response) {
        devLocalUsers = new ArrayList<>();
        if (response.body != null && response.body.dev_local_users != null) {
            for (ListDevLocalUserResponse.LocalUserInfo info : response.body.dev_local_users) {
                DevLocalUser user = new DevLocalUser();
                user.setLocalName(info.local_name);
                user.setDanaName(info.dana_name);
                user.setDesc(info.desc);
                devLocalUsers.add(user);
            }
        }
    }

    public List<DevLocalUser> getDevLocalUsers() {
        return devLocalUsers;
    }
}
