/*
 * Masks the middle of an account name so it can be shown without revealing it in full. Null and
 * empty input is returned unchanged. Email addresses keep the local part and the top-level suffix,
 * and everything between '@' and the last dot becomes '*'. Any other value of 6 or more characters
 * has exactly four characters starred near its centre, and shorter values come back untouched.
 */
package com.belvilix.util;

import android.text.TextUtils;
import com.velravik.video.util.PatternMatchUtil;

public class AccountProtectUtil {

    /**
     * 隐藏帐号的中间部分
     *
     * @param account 帐号名
     */
    public static String hidePartAccount(String account) {
        String reAccount = account;

        if (TextUtils.isEmpty(reAccount)) {
            return reAccount;
        }

        // Numeric and non-numeric non-email accounts run the same masking. Trace for "13812345678"
        // (11 chars): offset (11-4)/2 = 3 keeps "138", the loop runs i = 0..7 giving four '*' then
        // charAt(7..10) "5678", so the result is "138****5678" and the length stays 11.
        if (PatternMatchUtil.isNumber(reAccount)) {
            if (reAccount.length() >= 6) {
                // The kept prefix is half of what remains after the four masked characters,
                // rounded down. For 7 characters the offset is 1, so indexes 1..4 are starred and
                // indexes 5..6 follow.
                int maskOffsetRange = (reAccount.length() - 4) / 2;
                StringBuilder sb = new StringBuilder();
                sb.append(reAccount.substring(0, maskOffsetRange + 0));

                for (int i = 0; i < reAccount.length() - maskOffsetRange; i++) {
                    if (i < 4) {
                        sb.append("*");
                    } else {
                        sb.append(reAccount.charAt(i + maskOffsetRange));
                    }
                }

                reAccount = sb.toString();
            }
        } else if (PatternMatchUtil.isEmailAddress(reAccount)) {
            // emailKey points just past '@', so the '@' stays in the kept prefix.
            int emailKey = reAccount.indexOf("@") + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(reAccount.substring(0, emailKey));

            int indexOfSecondPort = reAccount.lastIndexOf(".");
            int maskRange = indexOfSecondPort - emailKey;

            for (int j = 0; j < maskRange; j++) {
                sb.append("*");
            }

            sb.append(reAccount.substring(indexOfSecondPort, reAccount.length()));
            reAccount = sb.toString();
        } else {
            if (reAccount.length() >= 6) {
                int maskOffsetRange = (reAccount.length() - 4) / 2;
                StringBuilder sb = new StringBuilder();
                sb.append(reAccount.substring(0, maskOffsetRange + 0));

                for (int i = 0; i < reAccount.length() - maskOffsetRange; i++) {
                    if (i < 4) {
                        sb.append("*");
                    } else {
                        sb.append(reAccount.charAt(i + maskOffsetRange));
                    }
                }

                reAccount = sb.toString();
            }
        }

        return reAccount;
    }
}
