package com.garviza.app.ui.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H14: the message centre shows the cloud's summaries; its activity and system entries open those lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void activityAndSystemEntriesOpenTheirMessages() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.post(server, "/stub/activity", "{\"title\":\"Spring sale\",\"content\":\"Cloud storage at half price\","
                + "\"activity_url\":\"https://shop.example/sale\",\"end_time\":0}");
        HomeLogin.loginToHome();
        // The activity message the cloud sent is the centre's activity summary; its entry lists it.
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        HomeLogin.waitFor(() -> shows(center.getBinding().topTipsItem, "Cloud storage at half price"));
        assertEquals(View.VISIBLE, center.getBinding().topTipsItem.getVisibility());
        center.getBinding().topTipsItem.performClick();
        SysAndActivityMessageActivity activities = Robolectric.buildActivity(SysAndActivityMessageActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        assertFalse(activities.isSystemMessage());
        HomeLogin.waitFor(() -> activities.adapter.getItemCount() == 1);

        center.getBinding().bottomTipsItem.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(SysAndActivityMessageActivity.class.getName(), next.getComponent().getClassName());
        SysAndActivityMessageActivity list = Robolectric.buildActivity(SysAndActivityMessageActivity.class, next).setup().get();
        assertTrue(list.isSystemMessage());
        assertTrue(shows(list.getWindow().getDecorView(), list.getString(R.string.sys_message)));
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
