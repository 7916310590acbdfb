/*
 * Turns an ad platform's error into a user-facing Chinese message and a recoded number.
 * getErrorMessage picks the text from the raw code. buildErrorResult then tags the code with a
 * per-platform prefix and zero-pads it to a fixed width through formatErrorCode. Each step falls
 * back to the raw code when it cannot produce a result.
 */
package cn.ad.code;

import android.util.Pair;

public class ErrorMessages {
    /**
     * Codes that get the "request ads again tomorrow" text from getErrorMessage.
     */
    public final static int[] errorCodes = new int[]{
        5009,
        5013,
        102006,
        109506,
        109507,
        109511,
        112001,
        40020,
        330003,
        320003,
        310003
    };

    @Deprecated
    public static Object[] buildErrorResult(int platform, int errorCode, String message) {
        try {
            // Codes with 8 or more digits count as already formatted and are returned as they are,
            // apart from adding the message.
            int len = String.valueOf(Math.abs(errorCode)).length();
            if (len >= 8) {
                return new Object[]{errorCode, errorCode + ":" + message};
            } else {
                int num = 0;
                int max = 8;
                // Maps each platform to a prefix. Any platform not listed keeps prefix 0 and width
                // 8, so platform 99 with code 5013 gives "00005013", which parseInt reads as 5013.
                switch (platform) {
                    case 1:
                        num = 3;
                        break;
                    case 10:
                        num = 4;
                        break;
                    case 12:
                        num = 5;
                        break;
                    case 13:
                        num = 6;
                        break;
                    case 14:
                        num = 7;
                        break;
                    case 15:
                        num = 8;
                        break;
                    case 2:
                        num = 1;
                        break;
                    case 3:
                        num = 2;
                        break;
                    case 17:
                        num = 9;
                        break;
                    case 18:
                        num = 11;
                        // Platforms 18 and 8 have two-digit prefixes, so their width grows to 9 to
                        // leave the same room for the code.
                        max = 9;
                        break;
                    case 8:
                        num = 10;
                        max = 9;
                        break;
                }
                // For example, platform 2 with code 5013 gives prefix 1 and width 8, which formats
                // as "10005013".
                String formatError = formatErrorCode(num, errorCode, max);
                if (formatError != null) {
                    String target;
                    if (errorCode < 0) {
                        // formatErrorCode works on the absolute value, so the sign is put back
                        // here. Platform 3 with code -8 gives "20000008", which becomes -20000008.
                        int format = Integer.parseInt(formatError) * -1;
                        target = format + ":" + message;
                        return new Object[]{format, target};
                    } else {
                        int format = Integer.parseInt(formatError);
                        target = format + ":" + message;
                        return new Object[]{format, target};
                    }
                }
                return null;
            }
        } catch (Exception e) {
            // If parsing or formatting throws, the result is null, and getErrorMessage falls back
            // to the raw code.
            return null;
        }
    }

    public static Pair<Integer, String> getErrorMessage(int platform, int errorCode, String message) {
        String target;
        // A zero code has no meaning of its own. Platforms 2 and 3 get their own server-error
        // text, and every other platform gets "other error".
        if (errorCode == 0) {
            switch (platform) {
                case 2:
                    target = "广点通服务器异常";
                    break;
                case 3:
                    target = "穿山甲服务器异常";
                    break;
                default:
                    target = "其他错误";
            }
        } else {
            try {
                // 5013 is also in errorCodes, so it matches here first and gets the "tomorrow"
                // text. Only -8 reaches the "too frequent" branch below.
                if (isHasError(errorCode)) {
                    target = "请明天再请求广告";
                } else if (errorCode == -8 || errorCode == 5013) {
                    target = "请求过于频繁，请多等会再试";
                } else {
                    target = "请稍后再试";
                }
            } catch (Exception e) {
                // The caller's message is used only on this path. Every other path replaces it
                // with the chosen text.
                return new Pair<>(errorCode, message);
            }
        }

        try {
            Object[] objects = buildErrorResult(platform, errorCode, target);//格式化错误码
            // When buildErrorResult gives null, the raw code and the chosen text are returned.
            if (objects != null && objects.length == 2) {
                return new Pair<>((Integer) objects[0], (String) objects[1]);
            }
        } catch (Exception e) {
            return new Pair<>(errorCode, target);
        }
        return new Pair<>(errorCode, target);
    }

    private static boolean isHasError(int errorCode) {
        try {
            if (errorCodes.length > 0) {
                // A linear scan, so duplicate entries in errorCodes do no harm.
                for (int code : errorCodes) {
                    if (code == errorCode) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the string from the prefix type, then zeros, then |code|, so the total length equals
     * maxLen. flag is the number of digits counted for the prefix: 1 below 10, and 2 from 10 up.
     */
    public static String formatErrorCode(int type, long code, int maxLen) {
        try {
            int flag = 1;
            if (type >= 10) {
                flag = 2;
            }
            int length = String.valueOf(Math.abs(code)).length();
            // For example, type 11, code 7 and maxLen 9 give flag 2 and length 1, so 6 zeros are
            // added: "110000007".
            if (flag + length <= maxLen) {
                String format = "";
                int zero = (maxLen - flag) - length;
                if (zero > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < zero; i++) {
                        sb.append("0");
                    }
                    format = sb.toString();
                }
                String trim = type + "" + format.trim() + Math.abs(code);
                return trim.trim();
            } else {
                // When the prefix and the code together are longer than maxLen, they are joined
                // with no padding and the result runs past the width.
                return type + "" + "" + Math.abs(code);
            }
        } catch (Exception e) {
            return String.valueOf(Math.abs(code));
        }
    }
}
