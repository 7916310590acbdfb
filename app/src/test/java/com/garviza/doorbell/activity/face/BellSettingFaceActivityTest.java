package com.garviza.doorbell.activity.face;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.R;
import com.garviza.doorbell.activity.BellDetectionSettingActivity;
import com.garviza.common.view.SwitchableSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garviza.doorbell.activity.BellSettingMainActivityTest.click;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.fromSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job H10: the doorbell's detection settings, its own until changed, open face recognition; switched on (consent given), the
 * doorbell keeps it, as it keeps detection switched off. */
@RunWith(RobolectricTestRunner.class)
public class BellSettingFaceActivityTest {
    @Test
    public void faceRecognitionSwitchedOnIsKeptByTheDoorbell() throws Exception {
        Intent detect = fromSettings(R.string.doorbell_main_detect_setting);
        assertEquals(BellDetectionSettingActivity.class.getName(), detect.getComponent().getClassName());
        // A new doorbell detects (its default), face recognition off.
        BellDetectionSettingActivity page = Robolectric.buildActivity(BellDetectionSettingActivity.class, detect).setup().get();
        HomeLogin.waitFor(() -> page.getSwitchItem().getChecked());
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

        page.recyclerView.scrollToPosition(0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .<CompoundButton>findViewById(com.garviza.common.R.id.switchable_item_switch).performClick();
        HomeLogin.waitFor(() -> !page.getSwitchItem().getChecked());
        BellDetectionSettingActivity detection = Robolectric.buildActivity(BellDetectionSettingActivity.class, detect).setup().get();
        HomeLogin.waitFor(() -> detection.getViewModel().getSettingInfoOrNull() != null);
        assertFalse(detection.getSwitchItem().getChecked());
    }
}
