package com.belvilix.settings.disturbing;

import android.content.Intent;
import android.widget.CompoundButton;

import com.belvilix.main.DoorBellMainActivityTest;
import com.belvilix.settings.SettingActivity2;
import com.belvilix.settings.timespan.RepeatTimeSpanActivity;
import com.belvilix.settings.timespan.RepeatTimeSpanBean;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.db001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D8 (settings: do-not-disturb): from the doorbell's settings, its do-not-disturb switch is read from the cloud,
 * turning it on is kept there (a new visit shows it on), and then the time plan entry opens; its custom time span opens
 * showing the plan's times.
 */
@RunWith(RobolectricTestRunner.class)
public class UndisturbedModeActivityTest {
    @Test
    public void switchOnIsKeptAndOpensTimePlan() throws Exception {
        // The doorbell's settings, from its main screen, then their do-not-disturb row.
        Intent settings = DoorBellMainActivityTest.openSettings(DoorBellMainActivityTest.openMainScreen());
        SettingActivity2 settingScreen = Robolectric.buildActivity(SettingActivity2.class, settings).setup().get();
        settingScreen.findViewById(R.id.rl_disturb).performClick();
        Intent open = shadowOf(settingScreen).getNextStartedActivity();
        assertEquals(UndisturbedModeActivity.class.getName(), open.getComponent().getClassName());

        UndisturbedModeActivity first = Robolectric.buildActivity(UndisturbedModeActivity.class, open).setup().get();
        CompoundButton sw = first.findViewById(R.id.undisturb_switch_item).findViewById(R.id.switchable_item_switch);
        HomeLogin.waitFor(() -> !first.findViewById(R.id.undisturb_time_item).isClickable() && sw.isEnabled());
        assertFalse(sw.isChecked());
        sw.performClick();
        HomeLogin.waitFor(() -> first.findViewById(R.id.undisturb_time_item).isClickable());

        UndisturbedModeActivity again = Robolectric.buildActivity(UndisturbedModeActivity.class, open).setup().get();
        CompoundButton sw2 = again.findViewById(R.id.undisturb_switch_item).findViewById(R.id.switchable_item_switch);
        HomeLogin.waitFor(sw2::isChecked);
        assertTrue(again.findViewById(R.id.undisturb_time_item).isClickable());
        // the row's title comes from its layout attribute, which the plugin's item reads by position
        assertEquals("Undisturb time", again.findViewById(R.id.undisturb_time_item).<android.widget.TextView>findViewById(R.id.normal_item_text).getText().toString());
        again.findViewById(R.id.undisturb_time_item).performClick();
        Intent plan = shadowOf(again).getNextStartedActivity();
        assertEquals(UndisturbedTimePlanActivity.class.getName(), plan.getComponent().getClassName());

        UndisturbedTimePlanActivity timePlan = Robolectric.buildActivity(UndisturbedTimePlanActivity.class, plan).setup().get();
        timePlan.findViewById(R.id.house_guard_time_span_custom_ll).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        timePlan.findViewById(R.id.house_guard_time_span_custom_item).performClick();
        Intent span = shadowOf(timePlan).getNextStartedActivity();
        RepeatTimeSpanBean bean = (RepeatTimeSpanBean) span.getSerializableExtra(RepeatTimeSpanActivity.KEY_REPEAT_TIME_SPAN_BEAN);
        RepeatTimeSpanActivity spanScreen = Robolectric.buildActivity(RepeatTimeSpanActivity.class, span).setup().get();
        assertEquals(String.format("%02d:%02d", bean.getEndHour(), bean.getEndMinute()), spanScreen
                .<NormalSettingItem>findViewById(R.id.setting_repeat_time_span_end_time).getStatusTextView().getText().toString());
    }
}
