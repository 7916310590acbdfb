package com.belvilix.help;

import android.webkit.WebView;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D10: the doorbell's offline help page opens its web help (reset not offered outside the Huawei flavour). */
@RunWith(RobolectricTestRunner.class)
public class OfflineHelpWebActivityTest {
    @Test
    public void offlineHelpLoadsTheOfflinePageAndGoesBack() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        // The plugin opens it as OfflineHelpWebActivity.startActivity(context) does: a plain intent.
        OfflineHelpWebActivity help = Robolectric.buildActivity(OfflineHelpWebActivity.class).setup().get();
        assertEquals(help.getString(R.string.web_offline_help),
                ((TextView) help.findViewById(R.id.velravik_socket_title_text)).getText().toString());
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("reset_disable=1") && url.endsWith("#/offline"));

        help.findViewById(R.id.velravik_socket_title_back).performClick();
        assertTrue(help.isFinishing());
    }
}
