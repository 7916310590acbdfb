package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velravik.ui.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H9/H13 snapshot preview: a tap on the preview finds the media of the snapshot it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyviRiaHelperTest {

    @Test
    public void aSecondSnapshotDuringTheFadeKeepsItsMediaOnThePreview() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout preview = new FrameLayout(context);
        ImageView image = new ImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        File first = new File(context.getCacheDir(), "1.png");
        File second = new File(context.getCacheDir(), "2.png");
        SyviRiaHelper.reset();
        SyviRiaHelper.doShowSyviRia(context, bitmap, preview, image, Uri.fromFile(first), first);
        // The first preview's fade has not ended when the second snapshot is shown.
        SyviRiaHelper.doShowSyviRia(context, bitmap, preview, image, Uri.fromFile(second), second);
        assertTrue(preview.getTag() instanceof Media);
        assertEquals("2.png", ((Media) preview.getTag()).getName());
    }
}
