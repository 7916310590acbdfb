package com.garviza.app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.garviza.app.ui.home.HomeLogin;
import com.velravik.stub.CloudStubServer;
import com.velravik.video.account.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job H3: register a phone account through the program's screens against the cloud stand-in, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterPhoneActivityTest {
    private CloudStubServer server;

    @Before
    public void startCloud() throws Exception {
        server = HomeLogin.cloudOn443();
    }

    @After
    public void endApp() {
        endProcess();
    }

    /**
     * The SDK and the user cache are singletons that outlive the test's Application in this JVM; a process end would
     * take them down (the saved login would otherwise auto-login the next test's start, and the settings singleton keep
     * the first application and its accepted terms).
     */
    public static void endProcess() {
        com.velravik.sdk.platform.cache.UserCache.getCache().release();
        com.lanlevio.adapter.lemon.SettingsStore.instance = null;
        if (com.velravik.sdk.Velravik.get().isInstalled()) {
            com.velravik.sdk.Velravik.get().destroy();
        }
    }

    /** Waits (running the main looper) until the activity starts another one, and returns its intent. */
    static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                assertEquals(expected.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.sleep(50);
        }
        fail("no activity started from " + from.getClass().getSimpleName() + ", expected " + expected.getSimpleName());
        return null;
    }

    private static ActivityController<AppLoginActivity> loginScreen;

    /** The start: the launcher, terms accepted, the login screen it opens. */
    static AppLoginActivity startToLogin() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.garviza.appalcidae.R.id.velravik_info_dialog_ok_btn).performClick();
        loginScreen = Robolectric.buildActivity(AppLoginActivity.class, next(splash, AppLoginActivity.class));
        return loginScreen.setup().get();
    }

    @Test
    public void registersWithTheSentCodeAndLogsIn() throws Exception {
        String phone = "13800138000", pwd = "abc12345";
        AppLoginActivity login = startToLogin();
        login.binding.createNewAcc.performClick();
        AppRegisterPhoneActivity register = Robolectric.buildActivity(AppRegisterPhoneActivity.class,
                next(login, AppRegisterPhoneActivity.class)).setup().get();
        register.binding.inputPhone.setText(phone);
        register.binding.cbAgree.setChecked(true);
        register.binding.commit.performClick();
        Intent toVerify = next(register, AppAccVerifiActivity.class);
        String code = server.lastCode(phone);
        assertNotNull("the stand-in got a code request for " + phone, code);

        AppAccVerifiActivity verify = Robolectric.buildActivity(AppAccVerifiActivity.class, toVerify).setup().get();
        verify.binding.inputPhone.setText(code);
        verify.binding.commitButton.performClick();
        AppSetPwdActivity setPwd = Robolectric.buildActivity(AppSetPwdActivity.class,
                next(verify, AppSetPwdActivity.class)).setup().get();
        setPwd.binding.inputPwd1.setText(pwd);
        setPwd.binding.inputPwd2.setText(pwd);
        setPwd.binding.commitButton.performClick();
        Intent back = next(setPwd, AppLoginActivity.class);
        assertEquals(phone, back.getStringExtra("strData"));

        // The login screen is one task's single instance: the screens above it close and it gets the new account.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        loginScreen.newIntent(back);
        assertEquals(phone, login.binding.inputPhone.getText());
        // The new account logs in from the login screen it returns to.
        login.binding.inputPwd.setText(pwd);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        next(login, com.garviza.app.ui.home.AppHomeActivity.class);
    }
}
