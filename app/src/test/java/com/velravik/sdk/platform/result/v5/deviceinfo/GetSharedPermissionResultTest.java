package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H16 share rights from the cloud: rights given to me land on the device, rights I gave others are kept per friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetSharedPermissionResultTest {

    private Device shared;
    private Device mine;

    private static Device device(String id, GetType getType) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setGetType(getType);
        DeviceCache.getInstance().putDevice(device);
        return DeviceCache.getInstance().getDevice(id);
    }

    private static GetSharedPermissionResponse.Body body(String deviceId, String userId, String permission) {
        GetSharedPermissionResponse.Body body = new GetSharedPermissionResponse.Body();
        body.device_id = deviceId;
        body.shared_user_id = userId;
        body.permission = permission;
        return body;
    }

    private static void answer(GetSharedPermissionResponse.Body... bodies) {
        GetSharedPermissionResponse response = new GetSharedPermissionResponse();
        response.body = new ArrayList<>();
        for (GetSharedPermissionResponse.Body body : bodies) {
            response.body.add(body);
        }
        new GetSharedPermissionResult(response);
    }

    @Before
    public void cache() {
        DeviceCache.getInstance().clearCacheMap();
        UserCache.getCache().getUser().setUserId("me");
        shared = device("shared1", GetType.SHARED);
        mine = device("mine1", GetType.MINE);
    }

    @Test
    public void rightsGivenToMeAreOnlyThoseSwitchedOn() {
        answer(body("shared1", "me", "[{\"permission_value\":10004,\"status\":1,\"update_time\":55},"
                + "{\"permission_value\":10006,\"status\":0}]"),
                body("shared1", "friend", "[{\"permission_value\":10005,\"status\":1}]"));
        assertTrue(DeviceSharePermissionHelper.isGivenAlarmPushPermission(shared));
        assertEquals(55L, DeviceSharePermissionHelper.getAlarmPushPermissionTime(shared));
        assertFalse(DeviceSharePermissionHelper.isGivenCloudWatchPermission(shared));
        assertFalse(DeviceSharePermissionHelper.isGivenSettingsPermission(shared));
        assertTrue(DeviceSharePermissionHelper.isGivenSettingsPermission(mine));
        assertFalse(DeviceSharePermissionHelper.isGivenSettingsPermission(null));
    }

    @Test
    public void rightsGivenToAFriendAreKeptForThatFriendAndBadJsonGivesNone() {
        answer(body("mine1", "friend", "[{\"permission_value\":10007,\"status\":1}]"),
                body("mine1", "other", "[{\"permission_value\":10002,\"status\":1}, oops"));
        List<DevSharePermission> friend = mine.getShareToOtherPermission("friend");
        assertEquals(1, friend.size());
        assertEquals(DevSharePermission.PERMISSION_LOCAL_RECORD, friend.get(0).getPermissionValue());
        assertTrue(mine.getShareToOtherPermission("other").isEmpty());
        assertTrue(mine.getShareToOtherPermission("nobody").isEmpty());
        assertTrue(mine.getGivenPermissions() == null || mine.getGivenPermissions().isEmpty());
    }
}
