package com.zendanor.video.device.activity.db001;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.NewMachineUseGuideActivity;
import com.belvilix.main.NewMachineWechatGuideActivity;
import com.belvilix.main.viewmodel.NewMachineWechatGuideViewModel;
import com.garviza.doorbell.dialog.WechatBindDialog;
import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.VelravikApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs H11 + D1: the host opens its doorbell through RePlugin; the plugin's entry hands off to the new-machine
 * guide, whose two pages lead to the doorbell main screen (the WeChat guide's push opens the bind dialog's QR picture,
 * which its Save keeps in the album). */
@RunWith(RobolectricTestRunner.class)
public class MainLiveVideoActivityTest {

    /** Logged in, the home screen's click on the account's doorbell: returns the plugin entry it starts. */
    public static Intent openDoorbell() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent toHome = HomeLogin.loginToHome();
        Device doorbell = HomeLogin.addDevice("113GDA", "Doorbell");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).create().get();
        // The home list's click on a device (BaseHomeDeviceCommonragment.onDeviceClick): this doorbell has no native
        // page, so the app's router (AppRouterImpl) opens it.
        assertNull(IpcJumpHelper.getIntentByTypeDefault(home, ProductType.ALL, doorbell, 0));
        AppConfig.getInstance().onClickDeviceItem(home, null, ProductType.ALL, doorbell, 0);
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent entry = shadowOf(home).getNextStartedActivity();
        assertEquals(MainLiveVideoActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(doorbell.getDeviceId(), entry.getStringExtra("uuid"));
        return entry;
    }

    @Test
    public void ownerOpeningTheDoorbellSeesTheNewMachineGuide() throws Exception {
        Intent entry = openDoorbell();
        MainLiveVideoActivity live = Robolectric.buildActivity(MainLiveVideoActivity.class, entry).create().get();
        assertTrue(live.isFinishing());
        assertEquals("owner", VelravikApplication.get().getRole());
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(NewMachineUseGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(entry.getStringExtra("uuid"), next.getStringExtra("uuid"));

        // The guide's "start" sets PIR and tamper alarm on the device, then the WeChat guide leads to the doorbell.
        NewMachineUseGuideActivity guide = Robolectric.buildActivity(NewMachineUseGuideActivity.class, next).setup().get();
        assertFalse(guide.findViewById(R.id.tv_next).isShown()); // the layout's other guide's controls stay hidden
        guide.findViewById(R.id.tv_rebind).performClick();
        HomeLogin.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewMachineWechatGuideActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferencesStore.getShouldShowNewMachineGuidePage(guide, entry.getStringExtra("uuid")));
        NewMachineWechatGuideActivity wechat = Robolectric.buildActivity(NewMachineWechatGuideActivity.class, next).setup().get();
        assertFalse(wechat.findViewById(R.id.wx_push_switch).isShown() || wechat.findViewById(R.id.tv_start_use).isShown());
        // "WeChat push" with no WeChat user bound opens the bind dialog with the device's QR picture from the cloud.
        HomeLogin.waitFor(() -> new ViewModelProvider(wechat).get(NewMachineWechatGuideViewModel.class).getWechatPushInfo().getValue() != null);
        wechat.findViewById(R.id.wx_switch).performClick();
        HomeLogin.waitFor(() -> wechat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WechatBindDialog
                && f.getView() != null && f.getView().<ImageView>findViewById(R.id.iv).getDrawable() != null));
        // Its Save keeps the QR picture in the album, as a PNG, and says so.
        wechat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WechatBindDialog).findFirst().get().requireView()
                .findViewById(R.id.btn).performClick();
        try (Cursor album = wechat.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(album.moveToFirst() && album.getString(album.getColumnIndexOrThrow("_display_name")).startsWith("QRCode_"));
            assertEquals("image/png", album.getString(album.getColumnIndexOrThrow("mime_type")));
        }
        assertEquals(wechat.getString(com.garviza.doorbell.R.string.save_success), ShadowToast.getTextOfLatestToast());
        wechat.findViewById(R.id.tv_rebind).performClick();
        next = shadowOf(wechat).getNextStartedActivity();
        assertEquals(DoorBellMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(entry.getStringExtra("uuid"), next.getStringExtra("uuid"));
    }
}
