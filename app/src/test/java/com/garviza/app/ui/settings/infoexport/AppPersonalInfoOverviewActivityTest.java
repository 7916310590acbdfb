package com.garviza.app.ui.settings.infoexport;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityPersonalInfoOverviewBinding;
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportResultBinding;
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportSubmitBinding;
import com.velravik.stub.CloudStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H6: personal info (the about screen's view/export row): captcha, code to the account, then the export to an e-mail, which the cloud keeps. */
@RunWith(RobolectricTestRunner.class)
public class AppPersonalInfoOverviewActivityTest {

    @Test
    public void exportIsRequestedWithTheAccountsCode() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();
        AppPersonalInfoOverviewActivity overview = Robolectric.buildActivity(AppPersonalInfoOverviewActivity.class).setup().get();
        AppActivityPersonalInfoOverviewBinding b = DataBindingUtil.getBinding(((ViewGroup) overview.findViewById(android.R.id.content)).getChildAt(0));

        // The captcha's text (its picture) gets a code sent to the account, which opens the export pages.
        Field id = AppPersonalInfoOverviewActivity.class.getDeclaredField("captchaId");
        id.setAccessible(true);
        HomeLogin.waitFor(() -> b.avatarContainer.getVisibility() == View.VISIBLE && server.lastCode(captcha(id, overview)) != null);
        b.autoCompleteInput.setText(server.lastCode((String) id.get(overview)));
        b.nameLabel.performClick();
        HomeLogin.waitFor(() -> server.lastCode(HomeLogin.USER) != null);
        b.nicknameEdit.setText(server.lastCode(HomeLogin.USER));
        b.saveButton.performClick();
        HomeLogin.waitFor(() -> shadowOf(overview).peekNextStartedActivity() != null);
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(AppPersonalInfoExportActivity.class.getName(), next.getComponent().getClassName());

        AppPersonalInfoExportActivity export = Robolectric.buildActivity(AppPersonalInfoExportActivity.class, next).setup().get();
        export.getInputEmailFragment().binding.etEmail.setText("me@example.com");
        export.getInputEmailFragment().binding.btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppFragmentPersonalInfoExportSubmitBinding submit = DataBindingUtil.getBinding(export.getSubmitFragment().requireView());
        assertEquals("me@example.com", submit.tvEmail.getText().toString());
        submit.btnSubmit.performClick();
        HomeLogin.waitFor(() -> export.getResultFragment().getView() != null);
        AppFragmentPersonalInfoExportResultBinding result = DataBindingUtil.getBinding(export.getResultFragment().requireView());
        assertEquals(export.getString(R.string.info_will_send_explain, "me@example.com"), result.tvSendExplain.getText().toString());
        // The export asked is kept: the account's data to that address.
        assertTrue(HomeLogin.post(server, "/stub/export?account=" + HomeLogin.USER, "{}").contains("\"to_email\":\"me@example.com\""));
    }

    private static String captcha(Field id, Object page) {
        try {
            return (String) id.get(page);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
