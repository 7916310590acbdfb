package com.garviza.app.ui.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.app.ui.settings.help.AppFeedbackActivity;
import com.garviza.app.ui.settings.help.oss.BugReport;
import com.garviza.app.ui.settings.help.oss.FeedbackIntentService;
import com.garviza.appalcidae.R;
import com.google.gson.JsonObject;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job H22: help shows the FAQ row once the cloud has the service page; its feedback row opens the form, whose categories
 * come from the cloud; a filled form is uploaded with its log and closes, and the cloud keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHelpActivityTest {
    @Test
    public void feedbackFormIsSentForUpload() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        // The cloud has the online service's page (resource type 8): home fetches the app's links after login.
        HomeLogin.post(server, "/stub/resource", "{\"resource_type\":8,\"resource_url\":\"https://127.0.0.1/service\"}");
        Robolectric.buildActivity(AppHomeActivity.class, HomeLogin.loginToHome()).setup();
        HomeLogin.waitFor(() -> !PrefStore.getDefaultString("url_resource_online_service", "").isEmpty());

        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        assertNotNull(row(help, R.string.help_general_issues));
        row(help, R.string.help_issues_feedback).performClick();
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
        // The service uploads the report with its logs to the storage the cloud hands out; the form then closes.
        Robolectric.buildIntentService(FeedbackIntentService.class, upload).create().get().onHandleIntent(upload);
        HomeLogin.waitFor(form::isFinishing);
        assertEquals(1, server.objectKeys().size());
        // The cloud keeps the feedback as it was sent, with the address of its uploaded log, which the storage serves.
        HomeLogin.waitFor(() -> server.feedbacks().size() == 1);
        JsonObject sent = server.feedbacks().get(0);
        assertEquals("The live view stops after a minute.", sent.get("content").getAsString());
        assertEquals(HomeLogin.USER, sent.get("contact").getAsString());
        assertEquals(form.categories.get(0).id, sent.get("category_guid").getAsString());
        String log = sent.getAsJsonArray("compress_attachment").get(0).getAsString();
        assertEquals("https://" + CloudStubServer.BUCKET + "." + CloudStubServer.STORAGE_HOST + "/" + server.objectKeys().get(0), log);
        try (java.io.InputStream in = new java.net.URL(log).openStream()) {
            assertEquals("PK", new String(in.readNBytes(2), java.nio.charset.StandardCharsets.ISO_8859_1)); // a zip
        }
    }

    /** The help list's row with that title, or null. */
    private static View row(AppHelpActivity help, int title) {
        RecyclerView list = help.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_item_title);
            if (t != null && help.getString(title).contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
