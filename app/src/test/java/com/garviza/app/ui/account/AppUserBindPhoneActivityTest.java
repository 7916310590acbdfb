package com.garviza.app.ui.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.adapter.AccountDetailAdapter;
import com.garviza.app.ui.account.security.AppAccountDetailActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import kotlin.Pair;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs H5, H2: a logged-in account binds a phone of a country chosen in the country picker (captcha, sent code), which
 * then logs in under that country only; an e-mail
 * account without a phone binds one as a third-party sign-in hands it over. */
@RunWith(RobolectricTestRunner.class)
public class AppUserBindPhoneActivityTest {
    private CountryCode country;

    @Before
    public void keepCountry() {
        country = AppLoginActivity.countryCode;
    }

    @After
    public void endApp() {
        AppLoginActivity.countryCode = country;
        AppRegisterPhoneActivityTest.endProcess();
    }

    /** The bind screen once its captcha has come; the captcha's text and the phone are typed, then a code is asked for. */
    private static AppUserBindPhoneActivity askCode(ActivityController<AppUserBindPhoneActivity> screen, CloudStubServer server,
                                                    String phone) {
        AppUserBindPhoneActivity bind = screen.get();
        HomeLogin.waitFor(() -> bind.captchaId != null);
        bind.binding.phoneAccountLayout.setText(phone);
        bind.binding.phoneInput.setText(server.lastCode(bind.captchaId));
        bind.binding.codeAccountLayout.binding.tvTime.performClick();
        return bind;
    }

    @Test
    public void bindsAPhoneOfTheChosenCountry() throws Exception {
        String phone = "13600136000";
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.register(server);
        HomeLogin.loginToHome();

        ActivityController<AppUserBindPhoneActivity> screen = Robolectric.buildActivity(AppUserBindPhoneActivity.class).setup();
        AppUserBindPhoneActivity bind = screen.get();
        bind.binding.phoneAccountLayout.binding.layoutCountryNoLeft.performClick();
        AppCountryCodeActivity countries = Robolectric.buildActivity(AppCountryCodeActivity.class,
                next(bind, AppCountryCodeActivity.class)).setup().get();
        HomeLogin.waitFor(() -> find(countries.binding.recyclerView, "United Kingdom (+44)") != null);
        find(countries.binding.recyclerView, "United Kingdom (+44)").performClick();
        assertTrue(countries.isFinishing());
        screen.pause().resume();
        assertEquals("+44", bind.binding.phoneAccountLayout.binding.tvCountryNoLeft.getText().toString());

        askCode(screen, server, phone);
        HomeLogin.waitFor(() -> server.lastCode(phone) != null);
        bind.binding.codeAccountLayout.setText(server.lastCode(phone));
        bind.binding.sendCodeText.performClick();
        HomeLogin.waitFor(bind::isFinishing);
        // The account keeps the bound phone's country code.
        assertTrue(HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserInfo\",\"body\":{}}").contains("\"phone_code\":\"44\""));

        // The cloud now holds the phone: binding it again is refused.
        AppUserBindPhoneActivity again = askCode(Robolectric.buildActivity(AppUserBindPhoneActivity.class).setup(), server, phone);
        String taken = again.getString(R.string.bind_phone_has_bind);
        HomeLogin.waitFor(() -> taken.equals(again.binding.phoneAccountLayout.binding.tvError.getText().toString()));
        // The reload after binding found the account by its new phone: the security page still shows it, with that phone.
        assertEquals(new Pair<>(R.string.change_phone, "136****6000"), securityRows().get(1));

        // The phone logs in under its own country only: under China (the login screen's default) it is no account.
        AppLoginActivity login = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        login.binding.inputPhone.setText(phone);
        login.binding.inputPwd.setText(HomeLogin.PASS);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        HomeLogin.waitFor(() -> login.binding.inputPhone.binding.tvError.getText().length() > 0);
        assertEquals("This account does not exist", login.binding.inputPhone.binding.tvError.getText().toString());
        login.binding.inputPhone.binding.layoutCountryNo.performClick();
        AppCountryCodeActivity pick = Robolectric.buildActivity(AppCountryCodeActivity.class, next(login, AppCountryCodeActivity.class)).setup().get();
        HomeLogin.waitFor(() -> find(pick.binding.recyclerView, "United Kingdom (+44)") != null);
        find(pick.binding.recyclerView, "United Kingdom (+44)").performClick();
        login.binding.commit.performClick();
        next(login, AppHomeActivity.class);
    }

    @Test
    public void anEmailAccountBindsAPhoneWithTheCodeSentToIt() throws Exception {
        String mail = "anna@example.com", phone = "13700137000";
        CloudStubServer server = HomeLogin.cloudOn443();
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserReg\",\"body\":{\"user_name\":\"" + mail + "\"}}");
        HomeLogin.post(server, "/v5/user", "{\"cmd\":\"UserRegCheck\",\"body\":{\"user_name\":\"" + mail + "\",\"user_pass\":\""
                + HomeLogin.PASS + "\",\"verification_code\":\"" + server.lastCode(mail) + "\"}}");
        AppLoginActivity login = AppRegisterPhoneActivityTest.startToLogin();
        login.binding.inputPhone.setText(mail);
        login.binding.inputPwd.setText(HomeLogin.PASS);
        login.binding.cbAgree.setChecked(true);
        login.binding.commit.performClick();
        next(login, AppHomeActivity.class);
        // Without a phone, the account's security page offers to bind one, beside its e-mail.
        List<?> rows = securityRows();
        assertEquals(R.string.bind_phone, ((Pair<?, ?>) rows.get(1)).getFirst());
        assertEquals(new Pair<>(R.string.change_email, "ann***@example.com"), rows.get(2));

        // The sign-in's hand-off: the phone gets a code, which binds it to the account.
        login.showUser(UserCache.getCache().getUser());
        AppThirdBindPhoneActivity bind = Robolectric.buildActivity(AppThirdBindPhoneActivity.class,
                next(login, AppThirdBindPhoneActivity.class)).setup().get();
        bind.binding.inputPhone.setText(phone);
        bind.binding.commitButton.performClick();
        AppAccVerifiActivity verify = Robolectric.buildActivity(AppAccVerifiActivity.class,
                next(bind, AppAccVerifiActivity.class)).setup().get();
        verify.binding.inputPhone.setText(server.lastCode(phone));
        verify.binding.commitButton.performClick();
        next(verify, AppHomeActivity.class);
        assertEquals(new Pair<>(R.string.change_phone, "137****7000"), securityRows().get(1));

        // The bound phone signs in to the account too.
        AppLoginActivity byPhone = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        byPhone.binding.inputPhone.setText(phone);
        byPhone.binding.inputPwd.setText(HomeLogin.PASS);
        byPhone.binding.cbAgree.setChecked(true);
        byPhone.binding.commit.performClick();
        next(byPhone, AppHomeActivity.class);
    }

    /** The rows of the account security page, once the cloud's user info gave them. */
    static List<?> securityRows() {
        AppAccountDetailActivity detail = Robolectric.buildActivity(AppAccountDetailActivity.class).setup().get();
        HomeLogin.waitFor(() -> detail.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount() > 0);
        return ((AccountDetailAdapter) detail.<RecyclerView>findViewById(R.id.recycler_view).getAdapter()).getData();
    }

    /** The list row (the clickable child of the list) that shows the text. */
    static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
