package com.garviza.app.ui.account;

import android.content.Intent;

import com.garviza.app.ui.home.HomeLogin;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;

/** Job H3 by e-mail: outside +86 the register page links to e-mail registration; the sent code and a password make an account that logs in. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterEmailActivityTest {
    @After
    public void endApp() {
        AppRegisterPhoneActivityTest.endProcess();
    }

    @Test
    public void registersAnEmailAccountAndLogsIn() throws Exception {
        String mail = "anna@example.com", pwd = "abc12345";
        CloudStubServer server = HomeLogin.cloudOn443();
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        login.binding.inputPhone.binding.layoutCountryNo.performClick();
        AppCountryCodeActivity countries = Robolectric.buildActivity(AppCountryCodeActivity.class,
                next(login, AppCountryCodeActivity.class)).setup().get();
        HomeLogin.waitFor(() -> AppUserBindPhoneActivityTest.find(countries.binding.recyclerView, "United Kingdom (+44)") != null);
        AppUserBindPhoneActivityTest.find(countries.binding.recyclerView, "United Kingdom (+44)").performClick();

        login.binding.createNewAcc.performClick();
        AppRegisterPhoneActivity phone = Robolectric.buildActivity(AppRegisterPhoneActivity.class,
                next(login, AppRegisterPhoneActivity.class)).setup().get();
        phone.binding.tvSkip.performClick();
        AppRegisterEmailActivity register = Robolectric.buildActivity(AppRegisterEmailActivity.class,
                next(phone, AppRegisterEmailActivity.class)).setup().get();
        register.binding.inputPhone.setText(mail);
        register.binding.cbAgree.setChecked(true);
        register.binding.commit.performClick();
        AppAccVerifiActivity verify = Robolectric.buildActivity(AppAccVerifiActivity.class,
                next(register, AppAccVerifiActivity.class)).setup().get();
        verify.binding.inputPhone.setText(server.lastCode(mail));
        verify.binding.commitButton.performClick();
        AppSetPwdActivity setPwd = Robolectric.buildActivity(AppSetPwdActivity.class,
                next(verify, AppSetPwdActivity.class)).setup().get();
        setPwd.binding.inputPwd1.setText(pwd);
        setPwd.binding.inputPwd2.setText(pwd);
        setPwd.binding.commitButton.performClick();
        Intent back = next(setPwd, AppLoginActivity.class);
        assertEquals(mail, back.getStringExtra("strData"));

        login.onNewIntent(back);
        login.binding.inputPwd.setText(pwd);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        next(login, com.garviza.app.ui.home.AppHomeActivity.class);
    }
}
