package com.velravik.cloud.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.DoorBellMainActivityTest;
import com.belvilix.player.util.BatteryView;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.lanlevio.adapter.lemon.AppBuildConfig2;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D12: the doorbell main screen's "open cloud storage" entry opens the cloud order page; automatic payment is not
 * offered, so the page posts the order to the pay web server the cloud names for the doorbell, whose page shows the
 * doorbell's cloud service unpaid; the order carries the app's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderDetailWebViewActivityTest.PostingWebView.class)
public class OrderDetailWebViewActivityTest {
    private static CloudStubServer server;
    private static String posted;

    /** Robolectric's WebView loads nothing that postUrl asks for: this one posts as a browser would (the pay host is
     * this machine, the stand-in) and shows the page that comes back. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            posted = new String(postData, StandardCharsets.UTF_8);
            String page = HomeLogin.post(server, URI.create(url).getPath(), posted);
            loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
        }
    }

    @Test
    public void orderPageShowsTheDoorbellUnpaid() throws Exception {
        server = HomeLogin.cloudOn443();
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen();
        // The screen has the doorbell's data (its battery) and has asked whether automatic payment is offered (no)
        // when the user taps "open cloud storage".
        HomeLogin.waitFor(() -> ((BatteryView) main.findViewById(R.id.iv_battery)).getProgress() == 100
                && UserCache.getCache().hasSetAutoPay());
        assertFalse(UserCache.getCache().isAutoPay());
        main.findViewById(R.id.iv_open_cloud).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), open.getComponent().getClassName());

        OrderDetailWebViewActivity order = Robolectric.buildActivity(OrderDetailWebViewActivity.class, open).setup().get();
        ShadowWebView page = shadowOf((WebView) order.findViewById(com.velravik.cloud.R.id.velravik_cloud_order_detail_webview));
        HomeLogin.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertEquals("https://pay.example:443/cloud/order", page.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Doorbell: not paid"));
        // The order carries the app's version.
        assertTrue(posted, posted.contains("_" + AppBuildConfig2.VERSION_NAME + "_" + AppBuildConfig2.VERSION_CODE));
    }

    @Test
    public void firstVisitAsksForAutomaticPaymentThenLoadsThePayPage() throws Exception {
        server = HomeLogin.cloudOn443();
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen();
        HomeLogin.waitFor(() -> ((BatteryView) main.findViewById(R.id.iv_battery)).getProgress() == 100
                && UserCache.getCache().hasSetAutoPay());
        main.findViewById(R.id.iv_open_cloud).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Not yet known whether automatic payment is offered: the page asks the cloud (no) and then posts the order.
        UserCache.getCache().setHasSetAutoPay(false);

        OrderDetailWebViewActivity order = Robolectric.buildActivity(OrderDetailWebViewActivity.class, open).setup().get();
        ShadowWebView page = shadowOf((WebView) order.findViewById(com.velravik.cloud.R.id.velravik_cloud_order_detail_webview));
        HomeLogin.waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Doorbell: not paid"));
    }
}
