package com.garviza.app.ui.home;

import android.content.Intent;
import android.os.Looper;

import com.garviza.app.ui.account.AppLoginActivity;
import com.lanlevio.adapter.lemon.HomeModelImpl;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.DipPubSoftapSendPairDataRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.service.v5.AplinkService;
import com.velravik.stub.CloudStubServer;
import com.velravik.stub.DeviceStandIn;
import com.velravik.video.account.view.SplashActivity;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the home jobs: an account on the cloud stand-in, then the program's start and login screens. */
public final class HomeLogin {
    public static final String USER = "13800138000", PASS = "Pass1234";

    private HomeLogin() {
    }

    private static CloudStubServer cloud;

    /**
     * The stand-in cloud on port 443 (the only port the app calls), one per JVM: the JVM's default TLS trust and the
     * app's HTTP clients keep the first server's certificate. Waits while another run holds the port.
     */
    public static synchronized CloudStubServer cloudOn443() throws Exception {
        for (int i = 0; cloud == null; i++) {
            try {
                cloud = new CloudStubServer(0).withTls(443).start();
                cloud.trustThis();
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
        return cloud;
    }

    /** Registers USER on the server (a new account has no devices: addDevice adds them). */
    public static void register(CloudStubServer server) throws Exception {
        post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"request_id\":1,\"body\":{\"user_name\":\"" + USER + "\",\"user_type\":1}}");
        post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"request_id\":2,\"body\":{\"user_name\":\"" + USER + "\",\"user_pass\":\""
                + PASS + "\",\"verification_code\":\"" + server.lastCode(USER) + "\",\"phone_code\":\"86\",\"user_type\":1}}");
    }

    /**
     * A new stand-in device of that product added to the logged-in account as H8 adds one: put in set-up mode, it gets the
     * home Wi-Fi and a check code with its PIN through the program's pair-data command and signs on; the program's add
     * call binds it under name. The device as the app's refreshed list gives it.
     */
    public static Device addDevice(String productCode, String name) {
        DeviceStandIn.SetUp device = DeviceStandIn.setUp(productCode);
        String check = AplinkService.getService().getAplinkRegcode("CN").blockingFirst().reg_code;
        DipPubSoftapSendPairDataRequest pair = new DipPubSoftapSendPairDataRequest();
        pair.setSsid("HomeNet");
        pair.setPasswd("homepass1");
        pair.setPin_code(device.pin);
        pair.setReg_code(check);
        SdkManager.get().command().softapSendPairData(new CmdDeviceInfo(), pair).blockingFirst();
        String id = AplinkService.getService().userDeviceAddV2(check, name, null, device.pin).blockingFirst().getDeviceId();
        new HomeModelImpl().getDeviceList2(true, false).blockingFirst();
        return DeviceCache.getInstance().getDevice(id);
    }

    /** Posts a JSON body to the stand-in's plain HTTP port (its own /stub/ calls, or an app command): the answer. */
    public static String post(CloudStubServer server, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Start, terms accepted, login with USER/PASS: returns the Intent the login screen starts (the home screen). */
    public static Intent loginToHome() {
        // A fresh start: an earlier test's login and SDK are process-wide.
        com.velravik.sdk.platform.cache.UserCache.getCache().release();
        if (com.velravik.sdk.Velravik.get().isInstalled()) com.velravik.sdk.Velravik.get().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class, next).setup().get();
        login.binding.inputPhone.setText(USER);
        login.binding.inputPwd.setText(PASS);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), home.getComponent().getClassName());
        // The settings singleton keeps the application it first saw; a later test's application is a new install.
        com.lanlevio.adapter.lemon.SettingsStore.instance = null;
        return home;
    }

    /** Runs the main looper until the condition holds (requests go through the server on other threads): 400 rounds, each
     * 100 ms on the looper's clock and 50 ms on the machine's, which the app's own threads keep. */
    public static void waitFor(BooleanSupplier condition) {
        for (int round = 0; !condition.getAsBoolean(); round++) {
            assertTrue("timed out", round < 400);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
