package com.lanlevio.adapter.lemon;

/**
 * Checks of what the user types into the account forms.
 */
public class InputValidator {

    public static boolean isValidEmail(String input) {
        return AccountCheckUtil.isEmail(input);
    }
}
