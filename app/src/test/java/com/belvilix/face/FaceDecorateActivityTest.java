package com.belvilix.face;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.belvilix.DoorbellPlugin;
import com.belvilix.face.face_manage.FaceManangeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D6: the doorbell's face recognition switch is read from the cloud, turning it on is kept there (a new visit
 * shows it on), and "manage faces" opens the face list for the same doorbell (none yet: the empty view and "add").
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDecorateActivityTest {
    @Test
    public void faceSwitchIsKeptAndManageOpens() throws Exception {
        Device doorbell = DoorbellPlugin.loginAndFindDoorbell();
        DoorbellPlugin.enter(doorbell);
        // As the plugin opens it: FaceDecorateActivity.startActivity(context, deviceId).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceDecorateActivity.class)
                .putExtra("device_id", doorbell.getDeviceId());

        FaceDecorateActivity first = Robolectric.buildActivity(FaceDecorateActivity.class, open).setup().get();
        Switch sw = first.findViewById(R.id.toggle_face_mode);
        HomeLogin.waitFor(() -> first.findViewById(R.id.progress_toggle_face_mode).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertFalse(sw.isChecked());
        sw.performClick();

        HomeLogin.waitFor(() -> {
            FaceDecorateActivity again = Robolectric.buildActivity(FaceDecorateActivity.class, open).setup().get();
            HomeLogin.waitFor(() -> again.findViewById(R.id.progress_toggle_face_mode).getVisibility() == View.GONE);
            return again.<Switch>findViewById(R.id.toggle_face_mode).isChecked();
        });

        first.findViewById(R.id.txt_face_manange).performClick();
        Intent manage = shadowOf(first).getNextStartedActivity();
        assertEquals(FaceManangeActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(doorbell.getDeviceId(), manage.getStringExtra("device_id"));
        assertTrue(sw.isChecked());

        FaceManangeActivity faces = Robolectric.buildActivity(FaceManangeActivity.class, manage).setup().get();
        String add = faces.getString(R.string.add_face);
        HomeLogin.waitFor(() -> add.contentEquals(faces.<TextView>findViewById(R.id.txt_add_face).getText()));
        assertEquals(View.VISIBLE, faces.findViewById(R.id.empty_view).getVisibility());
    }
}
