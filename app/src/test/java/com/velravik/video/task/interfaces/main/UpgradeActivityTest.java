package com.velravik.video.task.interfaces.main;

import android.app.Application;
import android.content.Intent;

import com.garviza.app.task.ApkUpgradeManager;
import com.garviza.app.task.UpgradeService;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H19: a newer release on the cloud is offered on the version page; "update now" starts the download service. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Test
    public void newerReleaseIsOfferedAndDownloadStarts() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Application app = RuntimeEnvironment.getApplication();
        int current = AppVersionUtil.getVersionCode(app);
        String apkUrl = "https://127.0.0.1/app/upgrade.apk";
        publish(server, "{\"new_version_code\":" + (current + 1) + ",\"new_version_name\":\"9.9.9\",\"full_url\":\"" + apkUrl
                + "\",\"full_md5\":\"0123456789abcdef0123456789abcdef\",\"full_size\":\"1024\",\"change_log\":\"Fixes\"}");

        // The home screen starts the app's version check, whose answer the upgrade manager keeps.
        Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).setup();
        HomeLogin.waitFor(() -> ApkUpgradeManager.getUpgradeManager().getState() == 1);

        UpgradeActivity page = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertTrue(page.newVersionText.getText().toString().endsWith("9.9.9"));
        assertEquals("Fixes", page.newVersionLog.getText().toString());
        assertEquals(page.getString(com.garviza.video.R.string.firmware_update_now), page.upgradeButton.getText().toString());

        page.upgradeButton.performClick();
        assertEquals(page.getString(com.garviza.app.arch.R.string.cancel), page.upgradeButton.getText().toString());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals(apkUrl, download.getStringExtra(UpgradeService.EXTRA_UPGRADE_URL));
    }

    private static void publish(CloudStubServer server, String release) throws Exception {
        HomeLogin.post(server, "/stub/release", release);
    }
}
