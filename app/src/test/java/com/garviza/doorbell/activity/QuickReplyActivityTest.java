package com.garviza.doorbell.activity;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.R;
import com.garviza.doorbell.bean.DoorbellVoiceInfo;
import com.garviza.doorbell.fragment.DoorbellQuickReplyFragment;
import com.garviza.doorbell.model.DoorBellVoiceConfigModel;
import com.garviza.oasis.android.vm.BellReplyVoiceInfo;
import com.garviza.oasis.android.vm.DoorbellDpViewModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.garviza.doorbell.activity.BellSettingMainActivityTest.bell;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.click;
import static org.junit.Assert.assertEquals;

/** Job H10: the doorbell's voice settings open its quick replies, listing the replies the doorbell holds. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyActivityTest {
    @Test
    public void quickReplyListsTheDoorbellsReplies() throws Exception {
        Intent device = BellSettingMainActivityTest.fromSettings(R.string.setting2_device_setting);
        // The doorbell holds its chimes and one recorded reply.
        String chime = "{\"cur_audio_item\":{\"audio_name\":\"Ding dong\",\"md5sum\":\"\",\"url\":\"\"},\"opts\":[],\"volume\":5}";
        boolean[] held = {false, false};
        new DoorBellVoiceConfigModel(bell).setVoiceInfo(new Gson().fromJson("{\"indoor\":" + chime + ",\"outdoor\":" + chime + "}",
                DoorbellVoiceInfo.class)).subscribe(s -> held[0] = true);
        new DoorbellDpViewModel(bell, false).setDpNodes(Map.of("fastReplyVoiceList", List.of(
                new BellReplyVoiceInfo(7, "Leave it at the door", "lpcm", 16000, 1, 16, 3, "", "", false))))
                .subscribe(s -> held[1] = true);
        HomeLogin.waitFor(() -> held[0] && held[1]);

        BellDeviceSettingActivity page = Robolectric.buildActivity(BellDeviceSettingActivity.class, device).setup().get();
        Intent next = click(page, R.string.setting_ipc_function_voice);
        assertEquals(BellVoiceSettingActivity.class.getName(), next.getComponent().getClassName());
        BellVoiceSettingActivity voice = Robolectric.buildActivity(BellVoiceSettingActivity.class, next).setup().get();
        next = click(voice, R.string.quick_reply);
        assertEquals(QuickReplyActivity.class.getName(), next.getComponent().getClassName());
        QuickReplyActivity reply = Robolectric.buildActivity(QuickReplyActivity.class, next).setup().get();
        DoorbellQuickReplyFragment list = (DoorbellQuickReplyFragment) reply.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        HomeLogin.waitFor(() -> !list.getVoiceList2().isEmpty());
        assertEquals("Leave it at the door", list.getVoiceList2().get(list.getVoiceList2().size() - 1).getName());
    }
}
