package com.garviza.doorbell.activity;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.R;
import com.garviza.doorbell.fragment.DoorbellQuickReplyFragment;
import com.garviza.oasis.android.vm.BellReplyVoiceInfo;
import com.garviza.oasis.android.vm.DoorbellDpViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.garviza.doorbell.activity.BellSettingMainActivityTest.bell;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.click;
import static org.junit.Assert.assertEquals;

/** Job H10: the doorbell's voice settings show its chime volume and open its quick replies, listing the replies it holds. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyActivityTest {
    @Test
    public void quickReplyListsTheDoorbellsReplies() throws Exception {
        Intent device = BellSettingMainActivityTest.fromSettings(R.string.setting2_device_setting);
        // The doorbell holds its own chimes and one recorded reply.
        boolean[] held = {false};
        new DoorbellDpViewModel(bell, false).setDpNodes(Map.of("fastReplyVoiceList", List.of(
                new BellReplyVoiceInfo(7, "Leave it at the door", "lpcm", 16000, 1, 16, 3, "", "", false))))
                .subscribe(s -> held[0] = true);
        HomeLogin.waitFor(() -> held[0]);

        BellDeviceSettingActivity page = Robolectric.buildActivity(BellDeviceSettingActivity.class, device).setup().get();
        Intent next = click(page, R.string.setting_ipc_function_voice);
        assertEquals(BellVoiceSettingActivity.class.getName(), next.getComponent().getClassName());
        BellVoiceSettingActivity voice = Robolectric.buildActivity(BellVoiceSettingActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> voice.getIndoorVolumeItem().getProgress() == 50); // the doorbell's indoor chime volume
        next = click(voice, R.string.quick_reply);
        assertEquals(QuickReplyActivity.class.getName(), next.getComponent().getClassName());
        QuickReplyActivity reply = Robolectric.buildActivity(QuickReplyActivity.class, next).setup().get();
        DoorbellQuickReplyFragment list = (DoorbellQuickReplyFragment) reply.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        HomeLogin.waitFor(() -> !list.getVoiceList2().isEmpty());
        assertEquals("Leave it at the door", list.getVoiceList2().get(list.getVoiceList2().size() - 1).getName());
    }
}
