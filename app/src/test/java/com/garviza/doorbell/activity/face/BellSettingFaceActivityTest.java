package com.garviza.doorbell.activity.face;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.R;
import com.garviza.doorbell.activity.BellDetectionSettingActivity;
import com.garviza.doorbell.bean.AIDetectionConfig;
import com.garviza.oasis.android.vm.DoorbellDpViewModel;
import com.garviza.common.view.SwitchableSettingItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.garviza.doorbell.activity.BellSettingMainActivityTest.bell;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.click;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.fromSettings;
import static org.junit.Assert.assertEquals;

/** Job H10: the doorbell's detection settings open face recognition; switched on (consent given), the doorbell keeps it. */
@RunWith(RobolectricTestRunner.class)
public class BellSettingFaceActivityTest {
    @Test
    public void faceRecognitionSwitchedOnIsKeptByTheDoorbell() throws Exception {
        Intent detect = fromSettings(R.string.doorbell_main_detect_setting);
        assertEquals(BellDetectionSettingActivity.class.getName(), detect.getComponent().getClassName());
        // The doorbell holds its AI detection config, face recognition off (2).
        boolean[] held = {false};
        new DoorbellDpViewModel(bell, false).setDpNodes(Map.of("aiDetectionConfig",
                new Gson().fromJson("{\"face_detect_status\":2}", AIDetectionConfig.class))).subscribe(s -> held[0] = true);
        HomeLogin.waitFor(() -> held[0]);
        BellDetectionSettingActivity page = Robolectric.buildActivity(BellDetectionSettingActivity.class, detect).setup().get();
        Intent next = click(page, R.string.face_recognize);
        assertEquals(BellSettingFaceActivity.class.getName(), next.getComponent().getClassName());

        BellSettingFaceActivity face = Robolectric.buildActivity(BellSettingFaceActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> face.faceDetectItem.getSwitchState() == SwitchableSettingItem.State.LOADED);
        face.recyclerView.layout(0, 0, 1080, 1920);
        face.recyclerView.findViewHolderForAdapterPosition(face.settingItems.indexOf(face.faceDetectItem)).itemView
                .<CompoundButton>findViewById(com.garviza.common.R.id.switchable_item_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.common.R.id.velravik_info_dialog_ok_btn).performClick();

        BellSettingFaceActivity again = Robolectric.buildActivity(BellSettingFaceActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> again.faceDetectItem.getChecked());
    }
}
