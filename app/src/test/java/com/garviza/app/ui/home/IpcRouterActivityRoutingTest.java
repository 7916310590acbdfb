package com.garviza.app.ui.home;

import android.content.Intent;

import com.garviza.app.AppHelper;
import com.garviza.app.ui.home.devicesetting.AppDeviceSettingMainActivity;
import com.garviza.common.activity.home.IpcHomeActivity;
import com.garviza.common.activity.setting.ai.PushMessageSettingActivity;
import com.garviza.appalcidae.R;
import com.garviza.doorbell.activity.BellSettingMainActivity;
import com.garviza.doorbell.activity.DoorbellHomeActivity;
import com.garviza.ipcdouble.activity.IpcCommonActivity;
import com.garviza.doorbell.activity.DoorbellRecordActivity;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.ipcdouble.activity.setting.DoublePushMessageSettingActivity;
import com.garviza.ipcdouble.activity.setting.DoubleSetMainActivity;
import com.garviza.video.activity.IpcSingleActivity;
import com.garviza.video.activity.RecordVideoActivity;
import com.google.gson.Gson;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.zendanor.video.localfile.DeviceGalleryId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** H9/H10/H13/H15: the router's jump tag and the device kind choose the page it opens. */
@RunWith(RobolectricTestRunner.class)
public class IpcRouterActivityRoutingTest {

    private static IpcRouterActivity router(int jumpTag) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IpcRouterActivity.class);
        i.putExtra(IpcRouterActivity.jumpTagKey, jumpTag);
        return Robolectric.buildActivity(IpcRouterActivity.class, i).get();
    }

    private static String next(IpcRouterActivity r) {
        Intent i = shadowOf(r).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static Device camera(int channels) {
        Device d = new Device();
        d.setDeviceId("cam-1");
        d.setProductCode("X1");
        d.setDeviceType(DeviceType.IPC);
        d.setChannelNum(channels);
        return d;
    }

    @Test
    public void settingsGoDualFirstThenDoorbellThenTheCameraPage() {
        IpcRouterActivity r = router(IpcRouterActivity.ACTION_SETTING);
        r.isDual = true;
        r.isDoorbell = true;
        r.openByAction(IpcRouterActivity.ACTION_SETTING, "cam-1", false, false, false, true, false);
        assertEquals(DoubleSetMainActivity.class.getName(), next(r));
        r.isDual = false;
        r.openByAction(IpcRouterActivity.ACTION_SETTING, "cam-1", false, false, false, true, false);
        assertEquals(BellSettingMainActivity.class.getName(), next(r));
        r.isDoorbell = false;
        r.openByAction(IpcRouterActivity.ACTION_SETTING, "cam-1", false, false, false, false, false);
        Intent page = shadowOf(r).getNextStartedActivity();
        assertEquals(AppDeviceSettingMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("cam-1", page.getStringExtra("device_id"));
        assertFalse(page.getBooleanExtra("hasVideoCtrl", true));
    }

    @Test
    public void recordsOpenThePlaybackPageOfTheDeviceKind() {
        IpcRouterActivity r = router(IpcRouterActivity.ACTION_RECORD);
        r.openByAction(IpcRouterActivity.ACTION_RECORD, "cam-1", true, true, false, false, true);
        assertEquals(RecordVideoActivity.class.getName(), next(r));
        r.isDoorbell = true;
        r.openByAction(IpcRouterActivity.ACTION_RECORD, "cam-1", true, true, false, false, true);
        assertEquals(DoorbellRecordActivity.class.getName(), next(r));
        r.isDual = true;
        r.openByAction(IpcRouterActivity.ACTION_RECORD, "cam-1", true, true, false, false, true);
        assertEquals(DoubleRecordVideoActivity.class.getName(), next(r));
    }

    @Test
    public void pushSettingTagOpensTheDualOrCommonPageAndAnUnknownTagNothing() {
        IpcRouterActivity r = router(IpcRouterActivity.ACTION_PUSH_SETTING);
        r.startActivity(r, "cam-1", "X1", camera(2));
        assertEquals(DoublePushMessageSettingActivity.class.getName(), next(r));
        r.startActivity(r, "cam-1", "X1", camera(1));
        assertEquals(PushMessageSettingActivity.class.getName(), next(r));

        IpcRouterActivity unknown = router(7);
        unknown.startActivity(unknown, "cam-1", "X1", camera(1));
        assertNull(next(unknown));
    }

    private static boolean sdksStarted;

    /** Each test's application is a new install: the kept answer to the terms does not carry over to the next one. */
    @org.junit.After
    public void newInstall() {
        com.lanlevio.adapter.lemon.SettingsStore.instance = null;
    }

    /** The program's start with the terms accepted (starts the SDKs the router reads). */
    private static void started() {
        if (sdksStarted) return; // the SDKs install once per JVM
        sdksStarted = true;
        Robolectric.buildActivity(com.velravik.video.account.view.SplashActivity.class).setup();
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
    }

    private static Device sharedWith(int... grantedCodes) {
        Device d = camera(1);
        d.setGetType(GetType.SHARED);
        List<DevSharePermission> given = new ArrayList<>();
        for (int code : grantedCodes) {
            DevSharePermission p = new DevSharePermission();
            p.setPermissionValue(code);
            p.setStatus(1);
            given.add(p);
        }
        d.setGivenPermissions(given);
        return d;
    }

    @Test
    public void aSharedDeviceNeedsARecordPermissionForPlaybackButNotForSettings() {
        started();
        AppHelper.initFeature("X1", "test");
        DeviceGalleryId gallery = new DeviceGalleryId();
        gallery.setDevice_id("cam-1");
        gallery.setGallery_id("g-1");
        AnalyticsTracker.putFenravioValue("GALLERYID_" + Sha256Util.sha256Hex("cam-1"), new Gson().toJson(gallery));

        IpcRouterActivity r = router(IpcRouterActivity.ACTION_RECORD);
        // Talk (10002) and PTZ (10003) alone do not open playback.
        r.handlePermissionAction(sharedWith(10002, 10003), IpcRouterActivity.ACTION_RECORD);
        assertNull(next(r));
        assertEquals(r.getString(R.string.telecontrol_permission_not_granted), ShadowToast.getTextOfLatestToast().toString().replaceAll("[\\u2066-\\u2069\\u200e\\u200f\\u202a-\\u202e]", ""));
        // Local record (10007) does.
        r.handlePermissionAction(sharedWith(10007), IpcRouterActivity.ACTION_RECORD);
        assertEquals(RecordVideoActivity.class.getName(), next(r));
        r.handlePermissionAction(sharedWith(), IpcRouterActivity.ACTION_SETTING);
        assertEquals(AppDeviceSettingMainActivity.class.getName(), next(r));
    }

    @Test
    public void livePageFollowsTheNewPageSwitchExceptForDoorbells() {
        started();
        IpcRouterActivity r = router(IpcRouterActivity.ACTION_OPEN);
        Device d = camera(1);
        r.openLivePage(r, "cam-1", d);
        assertEquals(IpcHomeActivity.class.getName(), next(r));
        AnalyticsTracker.putBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page", false);
        r.openLivePage(r, "cam-1", d);
        assertEquals(IpcSingleActivity.class.getName(), next(r));
        r.isDoorbell = true;
        r.openLivePage(r, "cam-1", d);
        assertEquals(DoorbellHomeActivity.class.getName(), next(r));
        r.isDual = true;
        r.openLivePage(r, "cam-1", d);
        assertEquals(IpcCommonActivity.class.getName(), next(r));
    }
}
