package com.velravik.video.account.view;

import android.app.Dialog;
import android.content.Intent;

import com.garviza.app.ui.account.AppLoginActivity;
import com.velravik.video.account.agreement.widget.AppAgreementDialog;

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

/** Job H1: the start under app.HQApplication, the terms dialog, what each answer leads to, and that an accepted one is kept. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
}
