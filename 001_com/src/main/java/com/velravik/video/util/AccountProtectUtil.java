/*
 * Masks part of an account name for display. Digit-only names of six or more characters get four
 * middle digits replaced by asterisks. E-mail addresses get the part between the @ and the last
 * dot replaced. Anything else comes back unchanged, including null, empty input and shorter digit
 * strings. PatternMatchUtil.isNumber is tried before isEmailAddress.
 */
package com.velravik.video.util;

import android.text.TextUtils;

public class AccountProtectUtil {


    /**
     * 隐藏部分用户名用于显示
     *
     * @param account 需要隐藏的用户名
     */
    public static String hidePartAccount(String account) {

        if (TextUtils.isEmpty(account)) {
            return account;
        }

        //判断用户名是否为纯数字
        if (PatternMatchUtil.isNumber(account)) {


            //纯数字用户名, 隐藏中间4位
            if ((account.length() >= 6)) {

                int startIndex = 0;
                // stopIndex is how many leading digits are kept. For "12345678901" (11 digits) it
                // is (11 - 4) / 2 = 3. The loop below then emits four asterisks followed by
                // characters 7 to 10, giving "123****8901".
                int stopIndex = (account.length() - 4) / 2 + startIndex;


                StringBuilder builder = new StringBuilder();
                builder.append(account.substring(startIndex, stopIndex));


                for (int i = 0; i < account.length() - (startIndex + stopIndex); i++) {
                    if (i < 4) {
                        builder.append("*");
                    } else {
                        builder.append(account.charAt(stopIndex + i));
                    }
                }


                account = builder.toString();

                return account;
            } else {
                return account;
            }
        } else if (PatternMatchUtil.isEmailAddress(account)) {


            int firstIndex = account.indexOf("@") + 1;

            StringBuilder builder = new StringBuilder();
            builder.append(account.substring(0, firstIndex));

            int dotIndex = account.lastIndexOf(".");
            int shieldAccountLenth = dotIndex - firstIndex;

            for (int i = 0; i < shieldAccountLenth; i++) {
                builder.append("*");
            }

            builder.append(account.substring(dotIndex, account.length()));

            account = builder.toString();
            return account;
        } else {
            return account;
        }


    }
}
