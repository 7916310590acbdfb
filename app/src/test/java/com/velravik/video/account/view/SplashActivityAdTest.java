package com.velravik.video.account.view;

import android.content.Intent;
import android.view.View;

import com.garviza.adn.providers.UbixSplashAdapterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.AppRouterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A1: a logged-in cold start asks the cloud which splash ad platform to use, hands that platform's adapter to the
 * home screen, whose ad fragment covers the pages until the ad network (a stand-in: no fill) ends the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityAdTest {
    @Test
    public void coldStartRunsTheSplashAdThenShowsHome() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeLogin.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("hasAdApapter", false));
        // The cloud offers the platforms the app listed; the first (UBiX) is taken.
        assertTrue(AppRouterImpl.adapterTemp instanceof UbixSplashAdapterImpl);

        ActivityController<AppHomeActivity> home = Robolectric.buildActivity(AppHomeActivity.class, next).create();
        assertNotNull(home.get().adFragment);
        assertEquals(View.VISIBLE, home.get().binding.frameLayout.getVisibility());
        home.start().resume();
        HomeLogin.waitFor(() -> home.get().adFragment == null);
        assertEquals(View.GONE, home.get().binding.frameLayout.getVisibility());
        assertNull(AppRouterImpl.adapterTemp);
    }
}
