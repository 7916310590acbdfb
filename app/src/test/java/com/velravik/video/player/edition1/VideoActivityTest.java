package com.velravik.video.player.edition1;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.view.MotionEvent;
import android.view.View;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.smarthome.R;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.AppDirs;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job H9, the portrait page: a portrait camera's live page (opened from home through the app's router) records what it
 * plays: the clip it leaves holds the frames received; its panorama panel draws the device's panorama and turns it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Test
    public void recordButtonRecordsTheStream() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        Intent toHome = HomeLogin.loginToHome();
        Device camera = HomeLogin.addDevice("113GEH", "Camera");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).create().get();
        AppConfig.getInstance().onClickDeviceItem(home, null, ProductType.ALL, camera, 0);
        HomeLogin.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The phone's H.264 encoder, which Robolectric's MediaCodec lacks (its codec takes 512 bytes, less than a picture):
        // a picture in, an access unit out, the first the stream's parameter set.
        AtomicInteger units = new AtomicInteger();
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 10,
                (in, out) -> out.put(new byte[]{0, 0, 0, 1, (byte) (units.getAndIncrement() == 0 ? 0x67 : 0x65)})));
        VideoActivity live = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Once it plays, the record button records (before, it asks to wait and shows no record time): the clip fills with
        // what it plays; a second tap stops it and the record time goes.
        HomeLogin.waitFor(() -> {
            live.findViewById(R.id.record).performClick();
            return live.findViewById(R.id.layout_video_record_time_land).getVisibility() == View.VISIBLE;
        });
        File folder = new File(AppDirs.getDeviceDir(live, app.VelravikApplication.get().getDeviceGalleryId().getGalleryId()), "Recordings");
        HomeLogin.waitFor(() -> Arrays.stream(folder.listFiles()).anyMatch(clip -> clip.length() > 0));
        live.findViewById(R.id.record).performClick();
        HomeLogin.waitFor(() -> live.findViewById(R.id.layout_video_record_time_land).getVisibility() == View.GONE);
        // The panorama panel's draw (OK on "Draw panorm now"): the device turns and sends its frames, which end the draw
        // ("Draw panorama end") as a picture of its 12 frames (16:9) side by side; a tap on the panel's right half turns
        // the camera there. The page opened again shows the picture and, from the device's angle, the cover where the tap
        // left it; a finger on the panel's first quarter moves the cover there.
        live.findViewById(R.id.edition1_overall).performClick();
        live.overall_draw.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        HomeLogin.waitFor(() -> live.getString(com.garviza.doorbell.R.string.draw_panorama_end).equals(ShadowToast.getTextOfLatestToast()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(live.panoramaPresenter.getPanorama(camera.getDeviceId()), size);
        assertEquals(12 * 16 / 9f, size.outWidth / (float) size.outHeight, 0.01f);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            live.overall.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, live.overall.getWidth() * 0.8f, 1, 0));
        }
        float tapped = live.coverOverall.getX();
        // Opened again from home with the device's answer (it answers at once) handled before the page's first layout.
        ActivityController<VideoActivity> reopen = Robolectric.buildActivity(VideoActivity.class, live.getIntent()).create().start().resume();
        long answered = System.currentTimeMillis() + 1000;
        HomeLogin.waitFor(() -> System.currentTimeMillis() > answered);
        VideoActivity again = reopen.visible().get();
        again.findViewById(R.id.edition1_overall).performClick();
        HomeLogin.waitFor(() -> again.overall.getDrawable() instanceof BitmapDrawable && Math.abs(again.coverOverall.getX() - tapped) <= 3);
        int[] at = new int[2];
        again.overall.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            again.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + again.overall.getWidth() * 0.25f, at[1] + again.overall.getHeight() / 2f, 0));
        }
        assertEquals(again.overall.getWidth() * 0.25f, again.coverOverall.getX() + again.coverOverall.getWidth() / 2f, 3);
    }
}
