package com.garviza.common.activity.setting;

import android.content.Intent;

import com.garviza.common.R;
import com.garviza.common.bean.RepeatBean;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.video.account.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The SD card's record plan page (H15's local recordings open it): a change the user abandons is not returned. */
@RunWith(RobolectricTestRunner.class)
public class SdTimePlanActivityTest {

    @Test
    public void anAbandonedRepeatChangeReturnsThePlanAsItCame() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        if (!com.velravik.sdk.Velravik.get().isInstalled()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        }
        RecordPlan plan = new RecordPlan();
        plan.setStart_time("08:00:00");
        plan.setEnd_time("20:00:00");
        plan.setWeek(RepeatBean.everyday().getWeek());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SdTimePlanActivity.class)
                .putExtra(SdTimePlanActivity.HAVE_KEY, true).putExtra(SdTimePlanActivity.PLAN_KEY, plan);
        SdTimePlanActivity page = Robolectric.buildActivity(SdTimePlanActivity.class, open).setup().get();

        page.binding.repeatLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_setting_alarm_popup_repeat_weekend).performClick();
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        Intent result = shadowOf(page).getResultIntent();
        assertFalse(result.getBooleanExtra(SdTimePlanActivity.HAVE_KEY, true));
        assertEquals(RepeatBean.everyday().getWeek(), ((RecordPlan) result.getSerializableExtra(SdTimePlanActivity.SET_HAVE_KEY)).getWeek());
    }
}
