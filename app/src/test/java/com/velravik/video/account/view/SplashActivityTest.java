package com.velravik.video.account.view;

import android.app.Dialog;
import android.content.Intent;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.account.AppSplashActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.lanlevio.adapter.lemon.PrefStore;
import com.velravik.stub.CloudStubServer;
import com.velravik.video.account.agreement.widget.AppAgreementDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.HQApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H1: the start under app.HQApplication, the terms dialog, what each answer leads to and that an accepted one is
 * kept, and the cloud's terms and region. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void cloud() throws Exception {
        HomeLogin.cloudOn443(); // before the app's HTTP clients take the JVM's trust
    }

    @After
    public void endApp() {
        com.garviza.app.ui.account.AppRegisterPhoneActivityTest.endProcess(); // each test's start installs the SDK anew
    }

    private Dialog startAndGetTermsDialog(SplashActivity[] splash) {
        splash[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppAgreementDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void decliningClosesTheAppAcceptingOpensLoginAndIsRemembered() {
        SplashActivity[] splash = new SplashActivity[1];
        startAndGetTermsDialog(splash).findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_cancel_btn).performClick();
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
        assertTrue(splash[0].isFinishing());

        // Started again, the terms are asked again; accepting starts the SDKs and opens login.
        startAndGetTermsDialog(splash).findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        assertTrue(HQApplication.get().isInit());
        Intent next = shadowOf(splash[0]).getNextStartedActivity();
        assertEquals(AppLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
        // A later start remembers the accepted terms: no dialog, straight to login.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWelcomePageOutsideChineseHidesItsPlaceholderAndKeepsItsLogo() {
        // From the launcher, its terms accepted (a process whose first page is not exported restarts).
        SplashActivity[] splash = new SplashActivity[1];
        startAndGetTermsDialog(splash).findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        AppSplashActivity welcome = Robolectric.buildActivity(AppSplashActivity.class).create().get();
        assertEquals(0f, welcome.findViewById(com.garviza.appalcidae.R.id.place_holder).getAlpha(), 0f);
        assertEquals(1f, welcome.findViewById(com.garviza.appalcidae.R.id.img_splash_logo).getAlpha(), 0f);
    }

    @Test
    public void theCloudsTermsAreAcceptedAtLoginAndItsRegionIsTheAppsOwn() throws Exception {
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.post(server, "/stub/terms", "{\"agreement_type\":\"YSZC\",\"version\":3,\"url\":\"https://terms.example/p\"}");
        HomeLogin.register(server);
        HQApplication.isOverSea = true;
        HomeLogin.loginToHome();
        // The cloud places the phone in its default region (+86): the app is not an overseas one.
        HomeLogin.waitFor(() -> !HQApplication.isOverSea);
        // The published terms are the version the app keeps, and the account's acceptance the cloud keeps.
        assertTrue(PrefStore.getDefaultString("com.garviza.termsV2.localVersion", "").contains("\"version\":3"));
        HomeLogin.waitFor(() -> server.acceptedTerms(HomeLogin.USER).contains("\"version\":3"));
    }
}
