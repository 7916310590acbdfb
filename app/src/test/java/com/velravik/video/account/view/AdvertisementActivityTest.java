package com.velravik.video.account.view;

import android.app.Activity;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A2: in the session where the terms are accepted, entering home after login shows no ad; home going to the
 * background and coming back (a hot start) opens the ad screen over it, which closes itself when the ad network (a
 * stand-in: no fill) ends the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    @Test
    public void returningToTheAppShowsTheSplashAdScreen() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        Intent toHome = HomeLogin.loginToHome();
        // As on a device, a finished screen stops once the next screen shows (Robolectric leaves it started).
        stopFinished(SplashActivity.class);
        ActivityController<AppHomeActivity> home = Robolectric.buildActivity(AppHomeActivity.class, toHome).setup();
        stopFinished(AppLoginActivity.class);
        // From login to home the app never left the foreground: no hot start, no ad.
        assertTrue(AdNetworkManager.INSTANCE.isForeground());

        home.pause().stop();
        home.restart().resume();
        HomeLogin.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent ad = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());

        AdvertisementActivity adScreen = Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get();
        HomeLogin.waitFor(adScreen::isFinishing);
    }

    private static void stopFinished(Class<? extends Activity> screen) {
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (screen.isInstance(a)) {
                ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(a), "controller")).pause().stop().destroy();
            }
        }
    }
}
