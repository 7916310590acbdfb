package com.garviza.app.ui.account;

import android.content.Intent;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job H4: reset a forgotten password with the code the cloud stand-in sends, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class AppForgotPwdActivityTest {
    private CloudStubServer server;

    @Before
    public void startCloud() throws Exception {
        server = HomeLogin.cloudOn443();
    }

    @After
    public void endApp() {
        AppRegisterPhoneActivityTest.endProcess();
    }

    @Test
    public void resetsThePasswordWithTheSentCodeAndLogsIn() throws Exception {
        String phone = "13700137000", newPwd = "new12345x";
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        AppAccountService.getInstance().register(1, phone, UserType.PHONE, "", "").blockingFirst();
        AppAccountService.getInstance().checkUserReg(1, phone, server.lastCode(phone), "86", "", "old12345x", "", false).blockingFirst();

        login.binding.inputPhone.setText(phone);
        login.binding.tvForgotpwd.performClick();
        AppForgotPwdActivity forgot = Robolectric.buildActivity(AppForgotPwdActivity.class,
                next(login, AppForgotPwdActivity.class)).setup().get();
        assertEquals(phone, forgot.binding.inputPhone.getText());
        forgot.binding.commitButton.performClick();
        Intent toVerify = next(forgot, AppAccVerifiActivity.class);
        assertEquals(AppAccVerifiActivity.TAG_FORGOT_PWD, toVerify.getIntExtra(AppAccVerifiActivity.EXTRA_TAG, 0));
        String code = server.lastCode(phone);
        assertNotNull("the stand-in got a reset code request for " + phone, code);

        AppAccVerifiActivity verify = Robolectric.buildActivity(AppAccVerifiActivity.class, toVerify).setup().get();
        verify.binding.tvNoCodeHelp.performClick();
        AppNoCodeHelpActivity help = Robolectric.buildActivity(AppNoCodeHelpActivity.class, next(verify, AppNoCodeHelpActivity.class)).setup().get();
        // The back drawn at the title bar's start closes the help page.
        help.findViewById(com.garviza.appalcidae.R.id.img_titlebar_left).performClick();
        assertTrue(help.isFinishing());
        // A wrong code is refused: the field shows the stand-in's "wrong code" tip and no screen opens.
        String wrong = code.equals("000000") ? "111111" : "000000";
        verify.binding.inputPhone.setText(wrong);
        verify.binding.commitButton.performClick();
        HomeLogin.waitFor(() -> verify.binding.inputPhone.binding.tvError.getText().length() > 0);
        assertEquals(verify.getString(com.garviza.appalcidae.R.string.very_code_error_5),
                verify.binding.inputPhone.binding.tvError.getText().toString());
        assertNull(shadowOf(verify).getNextStartedActivity());
        verify.binding.inputPhone.setText(code);
        verify.binding.commitButton.performClick();
        AppSetPwdActivity setPwd = Robolectric.buildActivity(AppSetPwdActivity.class,
                next(verify, AppSetPwdActivity.class)).setup().get();
        setPwd.binding.inputPwd1.setText(newPwd);
        setPwd.binding.inputPwd2.setText(newPwd);
        setPwd.binding.commitButton.performClick();
        Intent back = next(setPwd, AppLoginActivity.class);
        assertEquals(phone, back.getStringExtra("strData"));

        // The new password logs in from the login screen it returns to.
        login.onNewIntent(back);
        login.binding.inputPwd.setText(newPwd);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        next(login, AppHomeActivity.class);
    }
}
