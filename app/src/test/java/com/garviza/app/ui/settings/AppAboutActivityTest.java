package com.garviza.app.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.AppBuildConfig2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H21: the about screen shows the app's version; its privacy-policy row opens DanaWebViewActivity, which shows the title and loads the page;
 * the personal information collection row opens a web page on the same host. */
@RunWith(RobolectricTestRunner.class)
public class AppAboutActivityTest {

    /** The program's start: the launcher SplashActivity with its terms accepted (the app restarts itself otherwise). */
    static void startProgram() {
        Robolectric.buildActivity(com.velravik.video.account.view.SplashActivity.class).setup();
        // The SDK is a process-wide singleton: it installs once per JVM, however many tests run in it.
        if (!com.velravik.sdk.Velravik.get().isInstalled()) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    .findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        }
    }

    @Test
    public void privacyPolicyOpensWebPage() {
        startProgram();
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.text_version_prefix) + AppBuildConfig2.VERSION_NAME,
                about.<TextView>findViewById(R.id.tv_version).getText().toString());
        String title = about.getString(R.string.privacy_policy);
        Intent next = open(about, title);
        assertEquals(DanaWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("TITLE"));
        assertTrue(next.getStringExtra("URL").startsWith("http"));

        DanaWebViewActivity web = Robolectric.buildActivity(DanaWebViewActivity.class, next).setup().get();
        assertEquals(title, web.titleView.getText().toString());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertNotNull(shadowOf(web.webView).getLastLoadedUrl());

        // The personal information collection row opens its page on the terms' host, as the terms rows do.
        Uri page = Uri.parse(open(about, about.getString(R.string.personal_information_collection)).getStringExtra("URL"));
        assertEquals("https", page.getScheme());
        assertEquals(Uri.parse(next.getStringExtra("URL")).getHost(), page.getHost());
    }

    /** Taps the about list's row with that title and gives the Intent it starts. */
    private static Intent open(AppAboutActivity about, String title) {
        RecyclerView list = about.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView first = list.getChildAt(i).findViewById(R.id.tv_item_title);
            if (first != null && title.contentEquals(first.getText())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.performClick();
        return shadowOf(about).getNextStartedActivity();
    }
}
