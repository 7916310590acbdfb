package com.garviza.app.ui.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.app.ui.home.HomeLogin;
import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.stub.CloudStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.garviza.app.ui.account.AppRegisterPhoneActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job H5: a logged-in account binds a phone of a country chosen in the country picker (captcha, sent code). */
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

        // The cloud now holds the phone: binding it again is refused.
        AppUserBindPhoneActivity again = askCode(Robolectric.buildActivity(AppUserBindPhoneActivity.class).setup(), server, phone);
        String taken = again.getString(R.string.bind_phone_has_bind);
        HomeLogin.waitFor(() -> taken.equals(again.binding.phoneAccountLayout.binding.tvError.getText().toString()));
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
