package com.belvilix.face.face_manage;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.DoorbellPlugin;
import com.belvilix.face.UploadCaremaActivity;
import com.belvilix.face.UploadFaceSuceessActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D6: a face is added from the face list (camera shot, upload, name), its picture opens from its page, it is
 * renamed there and deleted from the list; the list shows each step, and a new visit after the delete shows no faces.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceManangeActivityTest {
    @Test
    public void addRenameAndDeleteAFace() throws Exception {
        Device doorbell = DoorbellPlugin.loginAndFindDoorbell();
        DoorbellPlugin.enter(doorbell);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaceManangeActivity.class)
                .putExtra("device_id", doorbell.getDeviceId());
        ActivityController<FaceManangeActivity> list = Robolectric.buildActivity(FaceManangeActivity.class, open).setup();
        FaceManangeActivity faces = list.get();
        String add = faces.getString(R.string.add_face);
        HomeLogin.waitFor(() -> add.contentEquals(faces.<TextView>findViewById(R.id.txt_add_face).getText()));
        assertEquals(View.VISIBLE, faces.findViewById(R.id.empty_view).getVisibility());

        // Add: the camera screen's shutter, the upload, then the name on the next screen.
        faces.findViewById(R.id.rl_txt_add_face).performClick();
        HomeLogin.waitFor(() -> shadowOf(faces).peekNextStartedActivity() != null);
        UploadCaremaActivity camera = Robolectric.buildActivity(UploadCaremaActivity.class,
                shadowOf(faces).getNextStartedActivity()).setup().get();
        list.pause().stop();
        ViewGroup cameraView = camera.findViewById(R.id.jcameraview);
        for (int i = 0; i < cameraView.getChildCount(); i++) {
            if (cameraView.getChildAt(i) instanceof Button) cameraView.getChildAt(i).performClick();
        }
        HomeLogin.waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        UploadFaceSuceessActivity named = Robolectric.buildActivity(UploadFaceSuceessActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        named.<EditText>findViewById(R.id.edt_user_face_name).setText("Alice");
        named.findViewById(R.id.btn_save_face_name).performClick();
        HomeLogin.waitFor(named::isFinishing);
        // The toast reads as the doorbell's page shows it, with no format argument left unfilled.
        HomeLogin.waitFor(() -> named.getString(R.string.add_face_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.getTextOfLatestToast().contains("%"));
        list.restart().resume();
        HomeLogin.waitFor(() -> shown(faces).equals(Arrays.asList("Alice")));

        // Rename on the face's page.
        row(faces).findViewById(R.id.rl_body).performClick();
        EditFaceNameActivity page = Robolectric.buildActivity(EditFaceNameActivity.class,
                shadowOf(faces).getNextStartedActivity()).setup().get();
        list.pause().stop();
        // The face's picture, as the camera took it, opens from its page.
        page.findViewById(R.id.circle_face_image).performClick();
        FaceShowActivity picture = Robolectric.buildActivity(FaceShowActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        HomeLogin.waitFor(() -> picture.<ImageView>findViewById(R.id.img_pic_show).getDrawable() != null);
        page.findViewById(R.id.txt_user_face_name).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_name).setText("Bob");
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> "Bob".contentEquals(page.<TextView>findViewById(R.id.txt_user_face_name).getText()));
        page.findViewById(R.id.velravik_socket_title_back).performClick();
        list.restart().resume();
        HomeLogin.waitFor(() -> shown(faces).equals(Arrays.asList("Bob")));

        // Delete: the row's swipe menu button, then OK.
        ((ViewGroup) ((ViewGroup) row(faces)).getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> shown(faces).isEmpty());
        FaceManangeActivity again = Robolectric.buildActivity(FaceManangeActivity.class, open).setup().get();
        HomeLogin.waitFor(() -> add.contentEquals(again.<TextView>findViewById(R.id.txt_add_face).getText()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_view).getVisibility());
    }

    private static View row(FaceManangeActivity faces) {
        return faces.<RecyclerView>findViewById(R.id.recyclerview_faceuser).getChildAt(0);
    }

    /** The names the face list shows, row by row. */
    private static List<String> shown(FaceManangeActivity faces) {
        RecyclerView rows = faces.findViewById(R.id.recyclerview_faceuser);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(rows.getChildAt(i).<TextView>findViewById(R.id.tv_faceuser_name).getText().toString());
        }
        return names;
    }
}
