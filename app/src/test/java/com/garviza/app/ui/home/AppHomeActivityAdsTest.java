package com.garviza.app.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garviza.app.ui.home.fragment.BaseHomeRecyclerViewFragment;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job A4: the home screen asks the cloud for its banner ads (those in date) and shows them under the device list; closing the banner
 * hides it and stores the day, so the banner is not asked for again that day.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHomeActivityAdsTest {
    @Test
    public void cloudBannerAdsShowOnHomeUntilClosed() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        String dates = ",\"ad_start_time\":0,\"ad_end_time\":" + Long.MAX_VALUE + "}";
        for (int i = 1; i <= 2; i++) {
            publishAd(server, "{\"ad_position\":1,\"ad_img_url\":\"https://127.0.0.1/ad/banner" + i + ".png\",\"ad_link_action\":1,"
                    + "\"ad_link_content\":\"https://127.0.0.1/ad/page" + i + "\",\"ad_display_time\":3" + dates);
        }
        // Not the banner's: an ad that ended in 2020 and a splash ad.
        publishAd(server, "{\"ad_position\":1,\"ad_img_url\":\"https://127.0.0.1/ad/old.png\",\"ad_start_time\":1577836800000,"
                + "\"ad_end_time\":1609459199000}");
        publishAd(server, "{\"ad_position\":2,\"ad_img_url\":\"https://127.0.0.1/ad/splash.png\"" + dates);
        Intent toHome = HomeLogin.loginToHome();
        HomeLogin.addDevice("113GF2", "Camera");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).setup().get();

        HomeLogin.waitFor(() -> !home.homeFragment.deviceFragments.isEmpty()
                && home.homeFragment.deviceFragments.get(0).binding.bannerRoot.getVisibility() == View.VISIBLE);
        BaseHomeRecyclerViewFragment all = home.homeFragment.deviceFragments.get(0);
        ViewPager pager = (ViewPager) all.binding.xBanner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The banner is seen: shown on the home screen, with its height and its pages laid out.
        HomeLogin.waitFor(() -> all.binding.xBanner.isShown() && all.binding.xBanner.getHeight() > 0 && pager.getChildCount() == 2);

        all.binding.imgAdClose.performClick();
        assertEquals(View.INVISIBLE, all.binding.bannerRoot.getVisibility());
        assertFalse(all.binding.xBanner.isShown());
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())),
                PrefStore.getDefaultInt("app_ad_banner_show_date", -1));
    }

    /** The operator publishes an ad on the cloud (the stand-in's /stub/ad). */
    private static void publishAd(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/stub/ad", json);
    }
}
