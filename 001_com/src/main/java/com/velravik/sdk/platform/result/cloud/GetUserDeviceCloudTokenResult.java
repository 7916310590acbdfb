/*
 * Turns a cloud token response into a list of token objects, one per body entry, with each expiry
 * converted to epoch seconds. The list is built only when the response code is 0 and the body list
 * is non-null; otherwise the getter returns null. The constructor runs this conversion right after
 * calling the base constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 获取云token
 */
public class GetUserDeviceCloudTokenResult extends PlatformApiResult<GetUserDeviceCloudTokenResponse> {

    private List<UserCloudToken> infos;

    public GetUserDeviceCloudTokenResult(GetUserDeviceCloudTokenResponse response) {
        super(response);
        createBy(response);
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        return infos;
    }

    public void setUserCloudTokenList(List<UserCloudToken> infos) {
        this.infos = infos;
    }

    @Override
    public void createBy(GetUserDeviceCloudTokenResponse getUserDeviceCloudTokenResponse) {
        List<GetUserDeviceCloudTokenResponse.Body> list = getUserDeviceCloudTokenResponse.body;
        if (getUserDeviceCloudTokenResponse.getCode() == 0 && list != null) {
            infos = new ArrayList<>();
            for (GetUserDeviceCloudTokenResponse.Body body : list) {
                UserCloudToken userCloudToken = new UserCloudToken();
                userCloudToken.setCloudKeyId(body.cloud_keyId);
                userCloudToken.setCloudKeySecret(body.cloud_keySecret);
                userCloudToken.setCloudToken(body.cloud_token);
                // The 'Z' is quoted, so it is matched as literal text and not read as a zone;
                // setting UTC makes the parsed time count as UTC.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // If parsing fails, the expiry stays 0. For a time 90 seconds past the Unix epoch,
                // getTime gives 90000 ms, which the division turns into 90 seconds.
                long timestamp = 0;
                try {
                    timestamp = simpleDateFormat.parse(body.cloud_expireTime).getTime() / 1000L;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                userCloudToken.setCloudExpireTime(timestamp);
                infos.add(userCloudToken);
            }
        }
    }
}
