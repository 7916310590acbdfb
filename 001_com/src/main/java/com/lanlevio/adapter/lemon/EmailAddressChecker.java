package com.lanlevio.adapter.lemon;

import java.util.regex.Pattern;

/**
 * Tells whether a link is an e-mail address (with or without "mailto:"), so web pages can hand it
 * to a mail app instead of loading it.
 */
public class EmailAddressChecker {
    private static final Pattern EMAIL = Pattern.compile(
            "^(mailto:)?[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmailAddress(String url) {
        return url != null && EMAIL.matcher(url.trim()).matches();
    }
}
