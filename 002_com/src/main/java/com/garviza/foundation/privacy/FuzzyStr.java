/*
 * Masks a string for logs by keeping its first and last sixth and starring the middle, with fixed
 * placeholders for empty, short or failing input.
 */
package com.garviza.foundation.privacy;

import android.text.TextUtils;

public class FuzzyStr {

    /**
     * 隐藏字符串的中间部分, 只保留首尾各 1/6
     */
    public static String hideMiddle(String in) {
        try {
            if (TextUtils.isEmpty(in)) {
                return "null";
            }

            if (in.length() < 12) {
                return "************";
            }

            StringBuilder res = new StringBuilder();

            // For 18 characters, 3 are kept at each end plus 12 stars, giving 18; for 13, it is 2
            // + 8 + 2, giving 12, so the output length can differ from the input.
            int fuzzySize = in.length() / 6;
            String prefix = in.substring(0, fuzzySize);
            String subfix = in.substring(in.length() - fuzzySize);

            res.append(prefix);

            for (int i = 0; i < (in.length() * 2 / 3); i++) {
                res.append('*');
            }

            res.append(subfix);

            return res.toString();
        } catch (Exception e) {
            return "fuzzyException********";
        }
    }
}
