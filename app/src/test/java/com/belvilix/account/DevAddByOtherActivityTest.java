package com.belvilix.account;

import android.content.Intent;
import android.widget.TextView;

import com.belvilix.DoorbellPlugin;
import com.garviza.video.plugin.db001.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D11: a doorbell bound by another account shows who holds it (account partly hidden); "more" leads to the
 * offline settings (the doorbell's name on them) and "next" leaves the plugin's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DevAddByOtherActivityTest {
    @Test
    public void boundByOtherShowsOwnerAndLeaves() throws Exception {
        DoorbellPlugin.enter(DoorbellPlugin.loginAndFindDoorbell());

        Intent start = new Intent(RuntimeEnvironment.getApplication(), DevAddByOtherActivity.class)
                .putExtra("ownerAccount", "13912345678").putExtra("isToHuawei", false);
        DevAddByOtherActivity other = Robolectric.buildActivity(DevAddByOtherActivity.class, start).setup().get();
        String tip = ((TextView) other.findViewById(R.id.tv_bind_tip)).getText().toString();
        assertTrue(tip, tip.contains("5678") && !tip.contains("13912345678"));

        other.findViewById(R.id.btn_more_cmd).performClick();
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(OfflineSettingActivity.class.getName(), next.getComponent().getClassName());
        OfflineSettingActivity settings = Robolectric.buildActivity(OfflineSettingActivity.class, next).setup().get();
        assertEquals("Doorbell", ((TextView) settings.findViewById(R.id.tv_name_value)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        other.findViewById(R.id.btn_next).performClick();
        assertTrue(other.isFinishing());
    }
}
