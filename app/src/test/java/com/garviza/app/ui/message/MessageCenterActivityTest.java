package com.garviza.app.ui.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H14: the message centre asks the cloud for its summaries, and its system-message entry opens that list. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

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
    public void systemEntryOpensSystemMessages() throws Exception {
        CloudStubServer server = new CloudStubServer(0).withTls(443).start();
        server.trustThis();
        startProgram();
        try {
            MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            center.getBinding().bottomTipsItem.performClick();
            Intent next = shadowOf(center).getNextStartedActivity();
            assertEquals(SysAndActivityMessageActivity.class.getName(), next.getComponent().getClassName());

            SysAndActivityMessageActivity list = Robolectric.buildActivity(SysAndActivityMessageActivity.class, next)
                    .setup().get();
            assertTrue(list.isSystemMessage());
            assertTrue(shows(list.getWindow().getDecorView(), list.getString(R.string.sys_message)));
        } finally {
            server.stop();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
