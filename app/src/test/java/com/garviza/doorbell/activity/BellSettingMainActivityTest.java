package com.garviza.doorbell.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.activity.setting.BaseSettingItemsActivity;
import com.garviza.doorbell.R;
import com.garviza.doorbell.bean.IrNightCfg;
import com.garviza.doorbell.bean.IrNightInfo;
import com.garviza.oasis.android.vm.DoorbellDpViewModel;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H10: the doorbell home's settings page opens its device settings, whose changes the doorbell keeps. */
@RunWith(RobolectricTestRunner.class)
public class BellSettingMainActivityTest {
    /** The doorbell fromSettings added (an APZ36, product 113GGT, with native pages). */
    public static String bell;

    @Test
    public void theTamperAlertSwitchIsKeptByTheDoorbell() throws Exception {
        Intent device = fromSettings(R.string.setting2_device_setting);
        assertEquals(BellDeviceSettingActivity.class.getName(), device.getComponent().getClassName());
        BellDeviceSettingActivity page = Robolectric.buildActivity(BellDeviceSettingActivity.class, device).setup().get();
        int pos = page.settingItems.indexOf(item(page, R.string.forced_des_alert));
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.findViewHolderForAdapterPosition(pos).itemView
                .<CompoundButton>findViewById(com.garviza.common.R.id.switchable_item_switch).performClick();

        BellDeviceSettingActivity again = Robolectric.buildActivity(BellDeviceSettingActivity.class, device).setup().get();
        HomeLogin.waitFor(() -> item(again, R.string.forced_des_alert).getChecked());
    }

    @Test
    public void theNightVisionLevelChosenIsTheOneMarkedWhenReopened() throws Exception {
        Intent device = fromSettings(R.string.setting2_device_setting);
        // The doorbell's night vision: automatic on both channels, at high sensitivity.
        boolean[] held = {false};
        new DoorbellDpViewModel(bell, false).setDpNodes(Map.of("nightVisionConfig",
                new IrNightCfg(List.of(new IrNightInfo(1, 3, 3), new IrNightInfo(2, 3, 3))))).subscribe(s -> held[0] = true);
        HomeLogin.waitFor(() -> held[0]);

        BellDeviceSettingActivity page = Robolectric.buildActivity(BellDeviceSettingActivity.class, device).setup().get();
        Intent next = click(page, R.string.ir_night);
        assertEquals(BellIrNightActivity.class.getName(), next.getComponent().getClassName());
        BellIrNightActivity night = Robolectric.buildActivity(BellIrNightActivity.class, next).setup().get();
        NormalSettingItem level = night.findViewById(R.id.ir_auto_sensitivity);
        HomeLogin.waitFor(() -> night.getString(R.string.alarm_level_high).contentEquals(level.getStatusTextView().getText()));
        level.performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        LinearLayout rows = levels.findViewById(com.garviza.common.R.id.container);
        rows.getChildAt(1).performClick(); // Medium
        // Reopened at once, while the doorbell is still taking it: Medium is the row marked.
        level.performClick();
        ImageView dot = rows.getChildAt(1).findViewById(com.garviza.common.R.id.dialog_item_radio_image);
        assertEquals(com.garviza.common.R.drawable.dot_choose, shadowOf(dot.getDrawable()).getCreatedFromResId());
    }

    /** Logged in, the doorbell's home opens its settings page; the page that row of it opens. */
    public static Intent fromSettings(int row) throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();
        Device doorbell = HomeLogin.addDevice("113GGT", "FrontDoor");
        bell = doorbell.getDeviceId();
        Intent open = IpcJumpHelper.getIntentByTypeDefault(RuntimeEnvironment.getApplication(), ProductType.DOORBELL, doorbell, 0);
        IpcRouterActivity router = Robolectric.buildActivity(IpcRouterActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        DoorbellHomeActivity home = Robolectric.buildActivity(DoorbellHomeActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        // (The home may also open its first-use install guide: skipped.)
        Intent[] next = new Intent[1];
        HomeLogin.waitFor(() -> {
            home.findViewById(R.id.iv_setting).performClick();
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(BellSettingMainActivity.class.getName())) next[0] = i;
            }
            return next[0] != null;
        });
        BellSettingMainActivity settings = Robolectric.buildActivity(BellSettingMainActivity.class, next[0]).setup().get();
        return click(settings, row);
    }

    static com.garviza.common.bean.SettingItem item(BaseSettingItemsActivity page, int text) {
        return page.settingItems.stream().filter(i -> i.getItemText() == text).findFirst().get();
    }

    /** Taps the row showing that text; the page it opens. */
    public static Intent click(BaseSettingItemsActivity page, int text) {
        while (shadowOf(page).getNextStartedActivity() != null) ;
        for (int pos = 0; shadowOf(page).peekNextStartedActivity() == null; pos++) {
            page.recyclerView.scrollToPosition(pos);
            page.recyclerView.layout(0, 0, 1080, 1920);
            NormalSettingItem row = page.recyclerView.findViewHolderForAdapterPosition(pos).itemView
                    .findViewById(com.garviza.common.R.id.item_normal);
            if (row != null && row.getTextId() == text) row.performClick();
        }
        return shadowOf(page).getNextStartedActivity();
    }
}
