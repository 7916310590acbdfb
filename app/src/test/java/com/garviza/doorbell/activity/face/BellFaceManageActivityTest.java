package com.garviza.doorbell.activity.face;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.doorbell.R;
import com.garviza.oasis.android.bean.FaceInPngRecognizeResult;
import com.garviza.oasis.android.vm.FaceViewModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garviza.doorbell.activity.BellSettingMainActivityTest.bell;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.click;
import static com.garviza.doorbell.activity.BellSettingMainActivityTest.fromSettings;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H10: face recognition's "manage" lists the faces the doorbell knows. */
@RunWith(RobolectricTestRunner.class)
public class BellFaceManageActivityTest {
    @Test
    public void faceManageListsTheDoorbellsFaces() throws Exception {
        Intent detect = fromSettings(R.string.doorbell_main_detect_setting);
        // The doorbell knows one face, Anna's.
        boolean[] held = {false};
        new FaceViewModel(bell).addFaceOrUserByRecognize(new Gson().fromJson(
                "{\"new_face_user_name\":\"Anna\",\"face_image_path\":\"/face/1.png\"}", FaceInPngRecognizeResult.class), false)
                .subscribe(s -> held[0] = true);
        HomeLogin.waitFor(() -> held[0]);

        Intent next = click(Robolectric.buildActivity(com.garviza.doorbell.activity.BellDetectionSettingActivity.class, detect)
                .setup().get(), R.string.face_recognize);
        next = click(Robolectric.buildActivity(BellSettingFaceActivity.class, next).setup().get(), R.string.face_entering);
        assertEquals(BellFaceRecognitionActivity.class.getName(), next.getComponent().getClassName());
        BellFaceRecognitionActivity entering = Robolectric.buildActivity(BellFaceRecognitionActivity.class, next).setup().get();
        entering.findViewById(R.id.txt_face_manange).performClick();
        next = shadowOf(entering).getNextStartedActivity();
        assertEquals(BellFaceManageActivity.class.getName(), next.getComponent().getClassName());
        BellFaceManageActivity manage = Robolectric.buildActivity(BellFaceManageActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> !manage.faceUserList.isEmpty());
        assertEquals("Anna", manage.faceUserList.get(0).getFaceUserName());
    }

    /** A recognition result keeps a face image id set on it apart from the user id it carries. */
    @Test
    public void aResultsImageIdLeavesItsUserId() {
        FaceInPngRecognizeResult result = new Gson().fromJson(
                "{\"new_face_user_name\":\"Anna\",\"exist_face_user_id\":\"7\",\"face_image_path\":\"/face/1.png\"}",
                FaceInPngRecognizeResult.class);
        result.setFaceImageId("img-1");
        assertEquals("7", result.getFaceUserId());
        assertEquals("img-1", result.getFaceImageId());
    }
}
