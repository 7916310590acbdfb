/*
 * Masks part of an account string for display. Numeric and other non-email accounts of length six
 * or more keep the middle-left prefix and the tail, with four asterisks in between. Emails keep
 * the local part and the last dot onward, with the domain name starred.
 */
package com.zendanor.video.util;

import android.text.TextUtils;
import com.velravik.video.util.PatternMatchUtil;

public class AccountProtectUtil {

    /**
     * 隐藏用户名或者邮箱的部分信息
     */
    public static String hidePartAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            // Null or empty input is returned as is.
            return account;
        }
        String result = "";
        if (PatternMatchUtil.isNumber(account)) {
            if (account.length() >= 6){
                // Example: "13812345678" has length 11, so commonLen is 3. The prefix "138" is
                // kept, the loop adds four '*' and then chars 7 to 10, giving "138****5678". The
                // output keeps the input length.
                int commonLen=(account.length() - 4)/2;
                StringBuilder sb = new StringBuilder();
                sb.append(account.substring(0, commonLen + 0));
                for (int i = 0; i < (account.length() - commonLen); i++) {
                    if (i<4){
                        sb.append("*");
                    }else{
                        // The offset skips the four characters that were starred, so the copied
                        // text resumes right after them.
                        sb.append(account.charAt(i+ commonLen));
                    }
                }
                result = sb.toString();
            }else{
                // Accounts shorter than six characters are shown unmasked.
                result = account;
            }

        } else if (PatternMatchUtil.isEmailAddress(account)) {
            int position = account.indexOf("@") + 1;
            StringBuilder sb=new StringBuilder();
            sb.append(account.substring(0, position));
            int lastOfPoint = account.lastIndexOf(".");
            for(int i=0;i<(lastOfPoint-position);i++){
                sb.append("*");
            }
            sb.append(account.substring(lastOfPoint,account.length()));
            result = sb.toString();
        } else {
            // Non-numeric, non-email text is masked exactly like the numeric case.
            if (account.length() >= 6){
                int commonLen=(account.length() - 4)/2;

                StringBuilder sb = new StringBuilder();
                sb.append(account.substring(0, commonLen + 0));
                for (int i = 0; i < (account.length() - commonLen); i++) {
                    if (i<4){
                        sb.append("*");
                    }else{
                        sb.append(account.charAt(i+ commonLen));
                    }
                }

                result = sb.toString();
            }else{
                result = account;
            }

        }

        return result;
    }
}
