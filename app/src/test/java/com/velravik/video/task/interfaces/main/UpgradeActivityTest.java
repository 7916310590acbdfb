package com.velravik.video.task.interfaces.main;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garviza.app.task.ApkUpgradeManager;
import com.garviza.app.task.UpgradeService;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.AppAboutActivity;
import com.lanlevio.adapter.lemon.AppBuildConfig2;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.sun.net.httpserver.HttpServer;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H19: a newer release on the cloud is offered by the about page's dialog and on the version page, beside the
 * app's own version; "update now" starts the download service, and the downloaded package goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Test
    public void newerReleaseIsOfferedAndDownloadStarts() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Application app = RuntimeEnvironment.getApplication();
        int current = AppVersionUtil.getVersionCode(app);
        // The release's package, on a file server of its own.
        byte[] apk = "stand-in package".getBytes(StandardCharsets.UTF_8);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/upgrade.apk", x -> {
            x.sendResponseHeaders(200, apk.length);
            x.getResponseBody().write(apk);
            x.close();
        });
        files.start();
        String apkUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/upgrade.apk";
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        publish(server, "{\"new_version_code\":" + (current + 1) + ",\"new_version_name\":\"9.9.9\",\"full_url\":\"" + apkUrl
                + "\",\"full_md5\":\"" + md5 + "\",\"full_size\":\"" + apk.length + "\",\"change_log\":\"Fixes\"}");

        // The home screen starts the app's version check, whose answer the upgrade manager keeps.
        Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).setup();
        HomeLogin.waitFor(() -> ApkUpgradeManager.getUpgradeManager().getState() == 1);

        // The about page's update dialog offers it, its button with its word.
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        about.showUpgradeDialogFromActivity(about);
        assertTrue(ShadowDialog.getLatestDialog().<TextView>findViewById(com.garviza.appalcidae.R.id.btn_agree).getText().length() > 0);

        UpgradeActivity page = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals(page.getString(com.garviza.video.R.string.current_version) + AppBuildConfig2.VERSION_NAME,
                page.currentVersionText.getText().toString());
        assertTrue(page.newVersionText.getText().toString().endsWith("9.9.9"));
        assertEquals("Fixes", page.newVersionLog.getText().toString());
        assertEquals(page.getString(com.garviza.video.R.string.firmware_update_now), page.upgradeButton.getText().toString());

        page.upgradeButton.performClick();
        assertEquals(page.getString(com.garviza.app.arch.R.string.cancel), page.upgradeButton.getText().toString());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals(apkUrl, download.getStringExtra(UpgradeService.EXTRA_UPGRADE_URL));

        // The service downloads the package; once it is checked, the installer is asked to open it.
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
        HomeLogin.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        files.stop(0);
    }

    @Test
    public void aReleaseWithoutItsChecksumStillAnswersTheForegroundStart() {
        // The manager makes no download task for a release that has no checksum.
        ApkUpgradeManager.getUpgradeManager().setUpdateInfo(new UpdateInfo());
        UpgradeService.startService(RuntimeEnvironment.getApplication(), "http://127.0.0.1/upgrade.apk");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        UpgradeService service = Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1).get();
        // The foreground start is still answered with the service's notification, then left.
        assertEquals(1006, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private static void publish(CloudStubServer server, String release) throws Exception {
        HomeLogin.post(server, "/stub/release", release);
    }
}
