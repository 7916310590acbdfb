package com.lanlevio.adapter.lemon;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Tells what an account name typed on the account screens is: an email address or a phone number
 * (digits only, without the country code).
 */
public final class AccountCheckUtil {

    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    private AccountCheckUtil() {
    }

    public static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }

    public static boolean isPhoneNumber(String account) {
        return !TextUtils.isEmpty(account) && PHONE.matcher(account).matches();
    }
}
