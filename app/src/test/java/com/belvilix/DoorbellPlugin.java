package com.belvilix;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.libreplugin.IpcActivityManager;
import com.velravik.sdk.platform.entity.device.Device;

import org.robolectric.RuntimeEnvironment;

import app.VelravikApplication;

/** Test help for the doorbell plugin's jobs: the logged-in account's doorbell and the host's hand-off to the plugin. */
public final class DoorbellPlugin {
    private DoorbellPlugin() {
    }

    /** The program's start and login (HomeLogin), then a plugin doorbell (113GDA) added to the account as "Doorbell". */
    public static Device loginAndFindDoorbell() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        return HomeLogin.addDevice("113GDA", "Doorbell");
    }

    /** A plugin screen's intent with the extras the host puts in (IpcActivityManager.putDeviceExtras, owner). */
    public static Intent hostIntent(Device doorbell, Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        IpcActivityManager.putDeviceExtras(doorbell, 1, intent, null, true);
        return intent;
    }

    /** What the plugin's entry (MainLiveVideoActivity.initDataFenraVio) keeps of the hand-off: the device it works on. */
    public static void enter(Device doorbell) {
        VelravikApplication.setDeviceId(doorbell.getDeviceId());
        VelravikApplication.get().setDeviceName(doorbell.getAlias());
        VelravikApplication.get().setRole("owner");
    }
}
