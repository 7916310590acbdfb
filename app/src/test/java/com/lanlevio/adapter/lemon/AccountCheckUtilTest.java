package com.lanlevio.adapter.lemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H3-H5 account field: a phone number (5 to 15 digits, no country code) or an email address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountCheckUtilTest {

    @Test
    public void phoneNumberIsFiveToFifteenDigitsOnly() {
        assertTrue(AccountCheckUtil.isPhoneNumber("12345"));
        assertTrue(AccountCheckUtil.isPhoneNumber("123456789012345"));
        assertFalse(AccountCheckUtil.isPhoneNumber("1234"));
        assertFalse(AccountCheckUtil.isPhoneNumber("1234567890123456"));
        assertFalse(AccountCheckUtil.isPhoneNumber("+8613800000000"));
        assertFalse(AccountCheckUtil.isPhoneNumber("138 0000 0000"));
        assertFalse(AccountCheckUtil.isPhoneNumber(""));
        assertFalse(AccountCheckUtil.isPhoneNumber(null));
    }

    @Test
    public void emailNeedsADottedDomainAndIsNeverAPhoneNumber() {
        assertTrue(AccountCheckUtil.isEmail("a.b@mail.example.com"));
        assertFalse(AccountCheckUtil.isEmail("a@localhost"));
        assertFalse(AccountCheckUtil.isEmail("@example.com"));
        assertFalse(AccountCheckUtil.isEmail("13800000000"));
        assertFalse(AccountCheckUtil.isPhoneNumber("a.b@mail.example.com"));
        assertFalse(AccountCheckUtil.isEmail(null));
    }
}
