package com.belvilix.preauth;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.VelravikApplication;

import com.belvilix.DoorbellPlugin;
import com.velravik.sdk.utils.MetaDataUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D11 pre-auth storage: a stored token holds for 50 minutes (to the millisecond) on the device it was stored for;
 * an expired one, one whose plain time was moved forward, or another device's is refused and the store is cleared.
 * Runs after the program's start and login, in the plugin entered for the account's doorbell (the helper reads
 * VelravikApplication.get(), the entered device id and the SDK's core code).
 */
@RunWith(RobolectricTestRunner.class)
public class PreAuthStorageHelperTest {
    private static final String SD = "code@#,#@token1@#,#@7@#,#@https://cloud.invalid@#,#@trd1@#,#@uid1@#,#@user1";
    private final PreAuthStorageHelper helper = PreAuthStorageHelper.getInstance();

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Garviza_Pa_DB001", Context.MODE_PRIVATE);
    }

    private static String doorbellId; // the SDK installs once per run: start and login once

    @Before
    public void storeToken() throws Exception {
        if (doorbellId == null) {
            DoorbellPlugin.enter(DoorbellPlugin.loginAndFindDoorbell());
            doorbellId = VelravikApplication.getDeviceId_2();
        }
        VelravikApplication.setDeviceId(doorbellId);
        helper.updatePreAuthInfo(SD);
        assertFalse(store().getString("uptime_ck", "").isEmpty());
    }

    /** The stored record as updatePreAuthInfo would have written it at the given time (same core code and "ik"). */
    private static void storedAt(long millis) throws Exception {
        String up = String.valueOf(millis);
        String ck = MetaDataUtil.getCoreCode(RuntimeEnvironment.getApplication());
        store().edit().putString("uptime", up).putString("uptime_ck",
                PreAuthSecurityHelper.getInstance().encryptAES(up, ck, store().getString("ik", ""))).commit();
    }

    @Test
    public void tokenHoldsFiftyMinutesThenExpiresAndIsCleared() throws Exception {
        long fifty = 50 * 60 * 1000L;
        storedAt(System.currentTimeMillis() - fifty + 5000);
        assertTrue(helper.verifyPreAuthInfo());
        assertEquals("trd1", helper.getTrdCloudToken());
        storedAt(System.currentTimeMillis() - fifty - 1);
        assertFalse(helper.verifyPreAuthInfo());
        assertTrue(store().getAll().isEmpty());
    }

    @Test
    public void forwardedPlainUptimeIsRefused() throws Exception {
        storedAt(System.currentTimeMillis() - 51 * 60 * 1000L);
        // Moving the plain time forward to "renew" the token: it no longer matches its encrypted copy.
        store().edit().putString("uptime", String.valueOf(System.currentTimeMillis())).commit();
        assertFalse(helper.verifyPreAuthInfo());
        assertTrue(store().getAll().isEmpty());
    }

    @Test
    public void tokenOfAnotherDeviceIsRefusedAndCleared() {
        VelravikApplication.setDeviceId("dev2");
        assertFalse(helper.verifyPreAuthInfo());
        VelravikApplication.setDeviceId(doorbellId);
        assertFalse(helper.verifyPreAuthInfo());
    }
}
