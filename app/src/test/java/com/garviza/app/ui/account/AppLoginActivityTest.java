package com.garviza.app.ui.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.appalcidae.R;
import com.garviza.smarthome.wxapi.WXEntryActivity;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.UserType;
import com.garviza.app.ui.home.HomeLogin;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.robolectric.Shadows.shadowOf;

/** Job H2: password login on AppLoginActivity against the cloud stand-in (unknown account, wrong password, then the right one). */
@RunWith(RobolectricTestRunner.class)
public class AppLoginActivityTest {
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
    public void wrongPasswordShowsATipRightOneOpensHome() throws Exception {
        String phone = "13900139000", pwd = "abc12345";
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        // The password field hides what is typed until its eye shows it.
        assertTrue(login.binding.inputPwd.binding.edtEnterPwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // An account the cloud does not know: its answer's code is shown as text.
        login.binding.inputPhone.setText(phone);
        login.binding.inputPwd.setText(pwd);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        HomeLogin.waitFor(() -> login.binding.inputPhone.binding.tvError.getText().length() > 0);
        assertEquals("This account does not exist", login.binding.inputPhone.binding.tvError.getText().toString());
        // The account, made through the app's own account service (code request, then check with the sent code).
        AppAccountService.getInstance().register(1, phone, UserType.PHONE, "", "").blockingFirst();
        AppAccountService.getInstance().checkUserReg(1, phone, server.lastCode(phone), "86", "", pwd, "", false).blockingFirst();

        login.binding.inputPhone.binding.tvError.setText("");
        login.binding.inputPwd.setText("wrong123x");
        login.binding.commit.performClick();
        for (int i = 0; i < 200 && login.binding.inputPhone.binding.tvError.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(login.getString(com.garviza.appalcidae.R.string.login_error_5),
                login.binding.inputPhone.binding.tvError.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.binding.inputPwd.setText(pwd);
        // With the terms box unticked, Login asks in the terms dialog; its Agree (worded) logs in.
        login.binding.cbAgree.setChecked(false);
        login.binding.commit.performClick();
        Button agree = ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree);
        assertEquals(login.getString(R.string.agree), agree.getText().toString());
        agree.performClick();
        AppRegisterPhoneActivityTest.next(login, AppHomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(phone, UserCache.getCache().getLastestLoginUser().getAccountName());
    }

    /** WeChat installed (its launcher entry) and signed in on the phone as that WeChat user. */
    static void installWechat(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        AccountManager.get(app).addAccountExplicitly(new Account(user, "com.tencent.mm"), null, null);
    }

    /** H2 quick login, H5: a WeChat user the cloud does not know binds a phone and reaches home, and the account security
     * page shows the WeChat binding (a known WeChat user's login, which opens home directly: AppAccountDetailActivityTest). */
    @Test
    public void aNewWechatUserBindsAPhone() throws Exception {
        String phone = "13500135000";
        installWechat("wx_anna");
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        login.binding.cbAgree.setChecked(true);
        login.binding.imgWeixin.performClick();
        // WeChat answers through the app's entry screen; the new WeChat user is asked for a phone.
        Robolectric.buildActivity(WXEntryActivity.class, next(login, WXEntryActivity.class)).setup();
        AppThirdBindPhoneActivity bind = Robolectric.buildActivity(AppThirdBindPhoneActivity.class,
                next(login, AppThirdBindPhoneActivity.class)).setup().get();
        bind.binding.inputPhone.setText(phone);
        bind.binding.commitButton.performClick();
        AppAccVerifiActivity verify = Robolectric.buildActivity(AppAccVerifiActivity.class,
                next(bind, AppAccVerifiActivity.class)).setup().get();
        verify.binding.inputPhone.setText(server.lastCode(phone));
        verify.binding.commitButton.performClick();
        next(verify, AppHomeActivity.class);
        assertTrue(AppUserBindPhoneActivityTest.securityRows().contains(new Pair<>(R.string.account_wechat, "wx_anna")));
    }
}
