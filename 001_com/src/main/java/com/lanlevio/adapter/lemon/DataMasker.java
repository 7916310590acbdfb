/*
 * Masks a string for display while keeping its length. Phone numbers, and other non-email strings
 * of six or more characters, get four asterisks right after their first (length - 4) / 2
 * characters. Email addresses get one asterisk for each character between the '@' and the last
 * '.'. Null or empty input, and non-email strings shorter than six characters, come back
 * unchanged.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

public class DataMasker {

    public static String maskSensitive(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // A phone number shorter than six characters skips this block and falls through to the
        // final unmasked return.
        if (AccountCheckUtil.isPhoneNumber(str)) {
            if (str.length() >= 6) {
                // Example: 13 characters give showLength 4, so the output is indices 0 to 3, then
                // four asterisks, then indices 8 to 12.
                int showLength = (str.length() - 4) / 2;
                StringBuilder sb = new StringBuilder();
                int start = 0;
                for (int i = start; i < showLength; i++) {
                    sb.append(str.charAt(i));
                }
                for (int i = start; i < str.length() - showLength; i++) {
                    if (i < 4) {
                        sb.append("*");
                    } else {
                        // Adding showLength skips the four hidden indices, showLength to
                        // showLength + 3, that the asterisks stand in for.
                        sb.append(str.charAt(i + showLength));
                    }
                }
                return sb.toString();
            }
        } else if (AccountCheckUtil.isEmail(str)) {
            // Mask everything between '@' and the last '.'
            int start = str.indexOf("@") + 1;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < start; i++) {
                sb.append(str.charAt(i));
            }
            int end = str.lastIndexOf(".");
            for (int i = start; i < end; i++) {
                sb.append("*");
            }
            for (int i = end; i < str.length(); i++) {
                sb.append(str.charAt(i));
            }
            return sb.toString();
        } else if (str.length() >= 6) {
            int showLength = (str.length() - 4) / 2;
            StringBuilder sb = new StringBuilder();
            int start = 0;
            for (int i = start; i < showLength; i++) {
                sb.append(str.charAt(i));
            }
            for (int i = start; i < str.length() - showLength; i++) {
                if (i < 4) {
                    sb.append("*");
                } else {
                    sb.append(str.charAt(i + showLength));
                }
            }
            return sb.toString();
        }
        return str;
    }

}
