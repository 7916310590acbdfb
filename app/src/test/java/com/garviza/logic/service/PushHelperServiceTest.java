package com.garviza.logic.service;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The push helper service opens the activity that its start names, with the start's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushHelperServiceTest {

    @Test
    public void redirectStartOpensTheNamedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, PushHelperService.class)
                .putExtra("activity_package", app.getPackageName())
                .putExtra("activity_name", "com.velravik.video.account.view.SplashActivity")
                .putExtra("replugin_category", 6)
                .putExtra("msgId", "m1");
        Robolectric.buildService(PushHelperService.class, start).create().startCommand(0, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.velravik.video.account.view.SplashActivity", opened.getComponent().getClassName());
        assertEquals("m1", opened.getStringExtra("msgId"));
    }
}
