package com.velravik.video.settings.system;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.garviza.app.ui.home.HomeLogin;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H25: the voice-assistant web page loads with the user's session as cookies, and the page takes over back. */
@RunWith(RobolectricTestRunner.class)
public class ThirdVoiceWebActivityTest {

    @Test
    public void pageGetsSessionAndControlsBack() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        ThirdVoiceWebActivity voice = Robolectric.buildActivity(ThirdVoiceWebActivity.class).setup().get();
        WebView web = voice.findViewById(com.garviza.smarthome.R.id.webdevadd);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://app.example/app-web/3td-voice-web/index.html?lang=EN-US"));
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("token=" + UserCache.getCache().getUser().getToken()));

        // The page takes back over: back now asks the page instead of closing.
        ((ThirdVoiceWebActivity.JsBridge) page.getJavascriptInterface("JavaScriptClass")).changeBackController(2);
        voice.onBackPressed();
        assertEquals("javascript:clickBackBtn()", page.getLastLoadedUrl());
        assertFalse(voice.isFinishing());

        ((ThirdVoiceWebActivity.JsBridge) page.getJavascriptInterface("JavaScriptClass")).popBackController();
        assertTrue(voice.isFinishing());
    }

    @Test
    public void pageAddressCarriesLanguageAndTimeApart() throws Exception {
        HomeLogin.register(HomeLogin.cloudOn443());
        HomeLogin.loginToHome();

        ThirdVoiceWebActivity voice = Robolectric.buildActivity(ThirdVoiceWebActivity.class).setup().get();
        WebView web = voice.findViewById(com.garviza.smarthome.R.id.webdevadd);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("EN-US", url.getQueryParameter("lang"));
        assertNotNull(url.getQueryParameter("t"));
    }
}
