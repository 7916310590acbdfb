package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H9 snapshot sharing: a local file leaves the app through the file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenUtilTest {

    @Test
    public void aSharedLocalFileIsSentAsAContentUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtil.shareFile(activity, new File(activity.getCacheDir(), "1.png").getPath(), true);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
    }
}
