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

/**
 * Job A4: the home screen asks the cloud for its banner ads and shows them under the device list; closing the banner
 * hides it and stores the day, so the banner is not asked for again that day.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHomeActivityAdsTest {
    @Test
    public void cloudBannerAdsShowOnHomeUntilClosed() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        publishAd(server, "{\"ad_position\":1,\"ad_img_url\":\"https://127.0.0.1/ad/banner1.png\",\"ad_link_action\":1,"
                + "\"ad_link_content\":\"https://127.0.0.1/ad/page1\",\"ad_display_time\":3}");
        Intent toHome = HomeLogin.loginToHome();
        HomeLogin.addDevice("113GF2", "Camera");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, toHome).setup().get();

        HomeLogin.waitFor(() -> !home.homeFragment.deviceFragments.isEmpty()
                && home.homeFragment.deviceFragments.get(0).binding.bannerRoot.getVisibility() == View.VISIBLE);
        BaseHomeRecyclerViewFragment all = home.homeFragment.deviceFragments.get(0);
        assertEquals(1, ((ViewPager) all.binding.xBanner.getChildAt(0)).getAdapter().getCount());

        all.binding.imgAdClose.performClick();
        assertEquals(View.INVISIBLE, all.binding.bannerRoot.getVisibility());
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())),
                PrefStore.getDefaultInt("app_ad_banner_show_date", -1));
    }

    /** The operator publishes an ad on the cloud (the stand-in's /stub/ad). */
    private static void publishAd(CloudStubServer server, String json) throws Exception {
        HomeLogin.post(server, "/stub/ad", json);
    }
}
