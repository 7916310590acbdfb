package com.velravik.video.account.view;

import android.app.Activity;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.AppSettingsActivity;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A2: the logged-in app goes to the background from a screen (settings) and comes back (a hot start): the ad screen
 * opens over that screen, and closes itself when the ad network (a stand-in: no fill) ends the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    @Test
    public void returningToTheAppShowsTheSplashAdScreen() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        ActivityController<AppSettingsActivity> screen = Robolectric.buildActivity(AppSettingsActivity.class).setup();
        // As on a device, the finished login screen stops once the next screen shows (Robolectric leaves it started).
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof AppLoginActivity) {
                ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(a), "controller")).pause().stop().destroy();
            }
        }

        screen.pause().stop();
        screen.restart().resume();
        HomeLogin.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent ad = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());

        AdvertisementActivity adScreen = Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get();
        HomeLogin.waitFor(adScreen::isFinishing);
    }
}
