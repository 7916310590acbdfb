package com.belvilix.settings.tinkle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.belvilix.main.DoorBellMainActivityTest;
import com.belvilix.settings.SettingActivity2;
import com.belvilix.settings.ai.PhysicsMoveActivity;
import com.belvilix.settings.lan.LanSettingActivity;
import com.belvilix.settings.message.MessageSettingActivity;
import com.garviza.doorbell.dialog.WechatBindDialog;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.VelravikApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D8 (settings: chime): from the doorbell's settings (opened from its main screen; they show its own power saving and
 * tamper alarm, its network page its Wi-Fi, its human detection its switch, kept when turned over and read on its row,
 * its message settings both push switches, message push kept when turned off, the WeChat one offering the QR code while
 * unbound; once a WeChat user scans it, its name, push kept when turned off, and Unbind, whose Cancel keeps it) the chime screen shows the doorbell's volume, ring and chime switch; a new volume
 * set on the slider and the switch turned over are kept by the doorbell (a new visit reads them back from the cloud stand-in).
 * Delete device then unbinds it, and the open home's list drops it without a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellTinkleActivityTest {
    private static SeekBar volume(Intent open) {
        DoorBellTinkleActivity screen = Robolectric.buildActivity(DoorBellTinkleActivity.class, open).setup().get();
        SeekBar bar = screen.findViewById(R.id.clips_seekBar);
        HomeLogin.waitFor(bar::isEnabled);
        return bar;
    }

    private static DoorBellTinkleActivity chime(Intent open) {
        DoorBellTinkleActivity screen = Robolectric.buildActivity(DoorBellTinkleActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> screen.findViewById(R.id.toggle_power_saving_mode).isShown());
        return screen;
    }

    private static Switch humanSwitch(Intent open) {
        PhysicsMoveActivity screen = Robolectric.buildActivity(PhysicsMoveActivity.class, open).setup().get();
        Switch human = screen.findViewById(R.id.physics_move_switch);
        HomeLogin.waitFor(human::isShown);
        return human;
    }

    private static MessageSettingActivity messages(Intent open) {
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> screen.findViewById(R.id.msg_push_recognize).isShown() && screen.findViewById(R.id.wx_switch).isShown());
        return screen;
    }

    private static MessageSettingActivity wechat(Intent open) {
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> screen.findViewById(R.id.wx_official_rl).isShown());
        return screen;
    }

    /** A finger down and up at the centre of the showing dialog's button, on the dialog's window. */
    private static void tap(Dialog dialog, int id) {
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(id));
    }

    /** A finger down and up at the centre of the shown button, on its window's decor view. */
    private static void tap(View button) {
        assertTrue(button.isShown());
        int[] at = new int[2];
        button.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            button.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void volumeChangeIsKept() throws Exception {
        Intent settings = DoorBellMainActivityTest.openSettings(DoorBellMainActivityTest.openMainScreen());
        ActivityController<SettingActivity2> settingPage = Robolectric.buildActivity(SettingActivity2.class, settings).setup();
        SettingActivity2 settingScreen = settingPage.get();
        // The settings the doorbell reports from its first sign-on: power saving and tamper alarm show their switches.
        HomeLogin.waitFor(() -> settingScreen.findViewById(R.id.power_saving_mode_switch).isShown()
                && settingScreen.findViewById(R.id.tamper_alarm_switch).isShown());
        // Its network information page shows the Wi-Fi the doorbell was set up on.
        settingScreen.findViewById(R.id.velravik_net_config_rl).performClick();
        LanSettingActivity lan = Robolectric.buildActivity(LanSettingActivity.class, shadowOf(settingScreen).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> "HomeNet".contentEquals(((TextView) lan.findViewById(R.id.setting_wlan_name)).getText()));
        // Human detection (its PIR interval read, 20 s) shows its switch; turned over, it stays so on a new visit.
        HomeLogin.waitFor(() -> {
            settingScreen.findViewById(R.id.menu_human_detection_layout).performClick();
            return shadowOf(settingScreen).peekNextStartedActivity() != null;
        });
        Intent human = shadowOf(settingScreen).getNextStartedActivity();
        assertEquals(PhysicsMoveActivity.class.getName(), human.getComponent().getClassName());
        Switch detect = humanSwitch(human);
        boolean was = detect.isChecked();
        detect.performClick();
        assertTrue(detect.isChecked() != was);
        HomeLogin.waitFor(() -> humanSwitch(human).isChecked() != was);
        // Back on the settings (refreshed as they resume) its row reads the new state; turned back, the old one.
        TextView row = settingScreen.findViewById(R.id.tv_human_detection);
        settingPage.pause().resume();
        HomeLogin.waitFor(() -> settingScreen.getString(was ? R.string.feature_closed : R.string.feature_open).contentEquals(row.getText()));
        humanSwitch(human).performClick();
        HomeLogin.waitFor(() -> humanSwitch(human).isChecked() == was);
        settingPage.pause().resume();
        HomeLogin.waitFor(() -> settingScreen.getString(was ? R.string.feature_open : R.string.feature_closed).contentEquals(row.getText()));
        settingScreen.findViewById(R.id.message_layout).performClick();
        Intent message = shadowOf(settingScreen).getNextStartedActivity();
        MessageSettingActivity messages = messages(message);
        assertTrue(((Switch) messages.findViewById(R.id.msg_push_recognize)).isChecked());
        messages.findViewById(R.id.msg_push_recognize).performClick();
        HomeLogin.waitFor(() -> !((Switch) messages(message).findViewById(R.id.msg_push_recognize)).isChecked());
        messages.findViewById(R.id.wx_switch).performClick();
        HomeLogin.waitFor(() -> messages.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WechatBindDialog));
        // A WeChat user scans that QR: the page shows the name and Unbind, push on; turned off, it stays so. Unbound, the
        // next visit's switch offers the QR again.
        HomeLogin.post(HomeLogin.cloudOn443(), "/stub/wechat-scan", "{\"device_id\":\"" + VelravikApplication.getDeviceId_2() + "\",\"wechat_name\":\"Lin\"}");
        MessageSettingActivity bound = wechat(message);
        assertTrue("Lin".contentEquals(((TextView) bound.findViewById(R.id.wx_bind_name)).getText()) && ((Switch) bound.findViewById(R.id.wx_switch)).isChecked());
        bound.findViewById(R.id.wx_switch).performClick();
        HomeLogin.waitFor(() -> !((Switch) wechat(message).findViewById(R.id.wx_switch)).isChecked());
        // Unbind asks first: Cancel (a finger on it) keeps the binding, OK unbinds.
        bound.findViewById(R.id.tv_unbind).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.velravik_info_dialog_cancel_btn);
        wechat(message);
        bound.findViewById(R.id.tv_unbind).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.velravik_info_dialog_ok_btn);
        HomeLogin.waitFor(() -> !bound.findViewById(R.id.wx_official_rl).isShown());
        MessageSettingActivity unbound = messages(message);
        HomeLogin.waitFor(() -> unbound.getViewModel().getWechatPushInfo().getValue() != null);
        unbound.findViewById(R.id.wx_switch).performClick();
        HomeLogin.waitFor(() -> unbound.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WechatBindDialog));
        settingScreen.findViewById(R.id.doorbell_setting_set).performClick();
        Intent open = shadowOf(settingScreen).getNextStartedActivity();
        assertEquals(DoorBellTinkleActivity.class.getName(), open.getComponent().getClassName());

        SeekBar bar = volume(open);
        assertEquals(50, bar.getProgress());
        bar.setProgress(30); // the user drags the slider and lets go
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        HomeLogin.waitFor(() -> volume(open).getProgress() == 30);
        // The rows show the doorbell's chime (first indoor ring, chime on) and the switch, not their reload words; the
        // switch turned over stays so on a new visit.
        DoorBellTinkleActivity screen = chime(open);
        assertTrue(screen.findViewById(R.id.doorbell_tinkle_inside_text).isShown() && !screen.findViewById(R.id.doorbell_tinkle_inside_reload).isShown()
                && !screen.findViewById(R.id.toggle_power_reload).isShown() && !screen.findViewById(R.id.doorbell_tinkle_volume_reload).isShown());
        assertEquals(screen.getString(R.string.doorbell_tinkle_inside_text), ((TextView) screen.findViewById(R.id.doorbell_tinkle_inside_text)).getText().toString());
        Switch saving = screen.findViewById(R.id.toggle_power_saving_mode);
        assertTrue(!saving.isChecked());
        saving.performClick();
        HomeLogin.waitFor(() -> ((Switch) chime(open).findViewById(R.id.toggle_power_saving_mode)).isChecked());

        // With a second doorbell on the open home, Delete device (scrolled to) and its Delete, by finger, unbind this one:
        // the plugin's "refresh" brings that home back (no second one) and its list holds only the other, with no pull.
        HomeLogin.addDevice("113GDA", "BackDoor");
        ActivityController<AppHomeActivity> homePage = Robolectric.buildActivity(AppHomeActivity.class, new Intent(settingScreen, AppHomeActivity.class)).setup();
        HomeLogin.waitFor(() -> names(homePage.get().getWindow().getDecorView()).equals(List.of("BackDoor", "Doorbell")));
        View delete = settingScreen.findViewById(R.id.velravik_setting_iot_delete_btn);
        ((View) delete.getParent().getParent()).scrollTo(0, delete.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
        tap(delete);
        tap(ShadowDialog.getLatestDialog(), R.id.velravik_info_dialog_ok_btn);
        HomeLogin.waitFor(() -> shadowOf(settingScreen.getApplication()).peekNextStartedActivity() != null
                && AppHomeActivity.class.getName().equals(shadowOf(settingScreen.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Intent refresh = shadowOf(settingScreen.getApplication()).getNextStartedActivity();
        int reuse = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(reuse, refresh.getFlags() & reuse); // the open home gets it (onNewIntent), not a new home
        homePage.newIntent(refresh);
        HomeLogin.waitFor(() -> names(homePage.get().getWindow().getDecorView()).equals(List.of("BackDoor")));
    }

    /** The device names shown on home's list. */
    private static List<String> names(View v) {
        List<String> out = new ArrayList<>();
        if (v.getId() == com.garviza.appalcidae.R.id.tv_device_name && v.isShown()) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(names(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
