package com.belvilix.help;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvilix.main.DoorBellMainActivity;
import com.belvilix.main.DoorBellMainActivityTest;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.video.plugin.db001.R;
import com.zendanor.video.device.activity.db001.MainLiveVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job D10: an offline doorbell's main screen shows its offline banner, which opens the web help (reset not offered outside the Huawei flavour). */
@RunWith(RobolectricTestRunner.class)
public class OfflineHelpWebActivityTest {
    @Test
    public void offlineDoorbellOffersTheOfflineHelpPage() throws Exception {
        Intent entry = MainLiveVideoActivityTest.openDoorbell();
        // The doorbell goes offline (the cloud reports it so); its owner opens its main screen.
        HomeLogin.post(HomeLogin.cloudOn443(), "/stub/online", "{\"device_id\":\"" + entry.getStringExtra("uuid") + "\",\"online\":0}");
        DoorBellMainActivity main = DoorBellMainActivityTest.openMainScreen(entry);
        HomeLogin.waitFor(() -> main.findViewById(R.id.offline_help_tip_tv).isShown());

        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        main.findViewById(R.id.rl_offline_help_layout).performClick(); // the banner takes the tap on its words
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineHelpWebActivity.class.getName(), next.getComponent().getClassName());
        OfflineHelpWebActivity help = Robolectric.buildActivity(OfflineHelpWebActivity.class, next).setup().get();
        assertEquals(help.getString(R.string.web_offline_help),
                ((TextView) help.findViewById(R.id.velravik_socket_title_text)).getText().toString());
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("reset_disable=1") && url.endsWith("#/offline"));

        help.findViewById(R.id.velravik_socket_title_back).performClick();
        assertTrue(help.isFinishing());
    }
}
