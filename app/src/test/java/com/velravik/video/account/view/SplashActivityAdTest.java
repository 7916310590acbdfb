package com.velravik.video.account.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.adn.providers.GarvizaSplashAdapterImpl;
import com.garviza.adn.providers.UbixSplashAdapterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.StorageUtils;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import app.AppRouterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job A1: a logged-in cold start asks the cloud which splash ad platform to use, hands that platform's adapter to the
 * home screen, whose ad fragment covers the pages until the ad network (a stand-in: no fill) ends the splash; with a
 * policy that names the program's own ads, a published splash ad is fetched and shown over home at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityAdTest {
    @Test
    public void coldStartRunsTheSplashAdThenShowsHome() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        // The cloud offers the platforms the app listed; the first (UBiX) is taken.
        ActivityController<AppHomeActivity> home = coldStart(UbixSplashAdapterImpl.class);
        assertNotNull(home.get().adFragment);
        assertEquals(View.VISIBLE, home.get().binding.frameLayout.getVisibility());
        home.start().resume();
        HomeLogin.waitFor(() -> home.get().adFragment == null);
        assertEquals(View.GONE, home.get().binding.frameLayout.getVisibility());
        assertNull(AppRouterImpl.adapterTemp);

        // The operator stores a splash picture, publishes its ad and a policy that puts the program's own ads first.
        String picture = "http://127.0.0.1:" + server.getPort() + "/" + CloudStubServer.BUCKET + "/ad/splash.png";
        HttpURLConnection put = (HttpURLConnection) new URL(picture).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertEquals(200, put.getResponseCode());
        HomeLogin.post(server, "/stub/ad", "{\"ad_position\":2,\"ad_img_url\":\"" + picture + "\",\"ad_display_time\":3,\"ad_start_time\":0,"
                + "\"ad_end_time\":" + Long.MAX_VALUE + "}");
        HomeLogin.post(server, "/stub/splash-policy", "{\"ad_plt_id\":\"" + AdNetworkManager.ownPlatformId + "\","
                + "\"blocked_package_list\":[],\"hot_start_args\":0,\"cold_start_args\":0,\"install_display_interval\":0}");
        // The next start's own ad source has nothing saved yet and fetches the splash list and its picture; the one
        // after shows the ad.
        ActivityController<AppHomeActivity> first = coldStart(GarvizaSplashAdapterImpl.class).start().resume();
        HomeLogin.waitFor(() -> first.get().adFragment == null && !AdUtils2.getSplashAds().isEmpty()
                && new File(StorageUtils.getAdCacheDir(), AdUtils2.getSplashAds().get(0).getAdImgUrlMd5() + ".png").length() > 0);
        AppHomeActivity second = coldStart(GarvizaSplashAdapterImpl.class).start().resume().visible().get();
        HomeLogin.waitFor(() -> second.findViewById(com.garviza.smarthome.R.id.place_holder) != null
                && ((ImageView) second.findViewById(com.garviza.smarthome.R.id.place_holder)).getDrawable() != null);
        // The ad's picture covers home, the skip word counts down over it.
        View screen = second.findViewById(android.R.id.content), shown = second.findViewById(com.garviza.smarthome.R.id.place_holder);
        TextView skip = second.findViewById(com.garviza.smarthome.R.id.tv_skip);
        HomeLogin.waitFor(() -> skip.isShown() && skip.getText().toString().startsWith(second.getString(com.garviza.smarthome.R.string.skip_jump)));
        assertTrue(shown.isShown());
        assertEquals(screen.getWidth(), shown.getWidth());
        assertEquals(screen.getHeight(), shown.getHeight());
    }

    /** A logged-in start: the splash screen hands the home screen the ad source the cloud's policy picked. */
    private static ActivityController<AppHomeActivity> coldStart(Class<?> source) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeLogin.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("hasAdApapter", false));
        assertTrue(source.isInstance(AppRouterImpl.adapterTemp));
        return Robolectric.buildActivity(AppHomeActivity.class, next).create();
    }
}
