package com.garviza.app.ui.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.help.AppFeedbackActivity;
import com.garviza.app.ui.settings.help.oss.BugReport;
import com.garviza.app.ui.settings.help.oss.FeedbackIntentService;
import com.garviza.appalcidae.R;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job H22: help's feedback row opens the form, whose categories come from the cloud; a filled form is sent for upload. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpActivityTest {

    @Test
    public void feedbackFormIsSentForUpload() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        String title = help.getString(R.string.help_issues_feedback);
        RecyclerView list = help.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_item_title);
            if (t != null && title.contentEquals(t.getText())) row = list.getChildAt(i);
        }
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(AppFeedbackActivity.class.getName(), next.getComponent().getClassName());

        AppFeedbackActivity form = Robolectric.buildActivity(AppFeedbackActivity.class, next).setup().get();
        HomeLogin.waitFor(() -> form.categories != null);
        // The prompt plus the server's categories; the second entry is the server's first category.
        assertEquals(form.categories.size() + 1, form.binding.issueSourceSpinner.getAdapter().getCount());
        form.binding.issueSourceSpinner.getOnItemSelectedListener()
                .onItemSelected(form.binding.issueSourceSpinner, null, 1, 1);
        form.binding.contactInput.setText(HomeLogin.USER);
        form.binding.selectTimeText.performClick();
        // The date, then the time: each picker's OK (its click is handled through the main looper).
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.binding.detailInput.setText("The live view stops after a minute.");
        form.binding.submitButton.performClick();

        Intent upload = shadowOf(form).getNextStartedService();
        assertEquals(FeedbackIntentService.class.getName(), upload.getComponent().getClassName());
        BugReport report = upload.getParcelableExtra("feedback");
        assertEquals(form.categories.get(0).id, report.getCategoryId());
        assertEquals(HomeLogin.USER, report.getContact());
        assertEquals("The live view stops after a minute.", report.getDetail());
    }
}
