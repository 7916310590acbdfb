/*
 * Static string helpers for masking banned words and account names, null-like checks and
 * case-insensitive comparison. They also colour a span of text, turn byte counts into short size
 * labels, and classify file names as photo or video by extension. The methods keep no state.
 * filterXWords is the only one that reads app resources, through the application singleton, and
 * getEdtText is the only one that touches a view.
 */
package com.velravik.video.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import app.HQApplication;

import com.garviza.smarthome.R;

import java.text.DecimalFormat;

/**
 * 字符串处理工具类
 */

public class StringUtils {

    public static final String UTF_8 = "utf-8";

    /**
     * Each entry of the x_words array is used as a regular expression in replaceAll, in array
     * order, so any match becomes ***. Later patterns run on text already masked by earlier ones.
     * Any exception, such as a malformed pattern, is swallowed, and whatever was replaced up to
     * that point is returned.
     */
    public static String filterXWords(final String src) {
        String dst = src;
        // Null or empty input returns an empty string rather than null.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            String xWords[] = HQApplication.get().getResources().getStringArray(R.array.x_words);
            if (1 <= xWords.length) {
                for (String temp : xWords) {
                    dst = dst.replaceAll(temp, "***");
                }
            }
        } catch (Exception ignored) {
        }

        return dst;
    }

    /**
     * 判断是否为null或空值
     *
     * @param str String
     * @return true or false
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings and the literal text null in any case, e.g. " NULL ", also count
        // as empty, since both checks run on the trimmed value.
        return str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 任一参数为空则不相等，否则忽略大小写比较是否全部相等
     *
     * @return boolean if equals return true
     */
    public static boolean isEquals(String... agrs) {
        // text holds the previous argument, so comparison starts with the second one. With no
        // arguments the loop never runs and the result is true; isEquals("Ab", "aB", "AB") is
        // true, while isEquals("a", " ") is false.
        String text = null;
        for (String arg : agrs) {
            if (isEmpty(arg)) {
                return false;
            } else {
                if (text != null) {
                    if (!arg.equalsIgnoreCase(text))
                        return false;
                }
                text = arg;
            }
        }
        return true;
    }

    public static CharSequence getHighLightText(String txt,
                                                int color, int start, int end) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        }
        // start and end are clamped into 0..length; for "hello" with start -2 and end 10, the
        // whole word is coloured.
        start = start < 0 ? 0 : start;
        end = end > txt.length() ? txt.length() : end;
        SpannableString sp = new SpannableString(txt);

        // SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge of the span take the
        // colour too.
        sp.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

    public static String getThumbAccName(String accName) {
        String thumbAccName = "";
        if (PatternMatchUtil.isEmailAddress(accName)) {
            int atIndex = accName.indexOf("@");
            // mask the part between '@' and the first '.' of the domain
            int dotIndex = accName.indexOf(".", atIndex);
            if (dotIndex < 0) {
                dotIndex = accName.indexOf(".");
            }
            String beforeAtChar = accName.substring(0, atIndex + 1);
            String afterDotChar = accName.substring(dotIndex);
            StringBuffer buffer = new StringBuffer();
            buffer.append(beforeAtChar);
            for (int i = 0; i < accName.length() - beforeAtChar.length() - afterDotChar.length(); i++) {
                buffer.append("*");
            }
            buffer.append(afterDotChar);
            thumbAccName = buffer.toString();
        } else {
            // Any name that isn't an email is handled as a phone number and must be at least four
            // characters long. The first and last four characters are kept with length - 8 stars
            // between them, so 13812345678 becomes 1381***5678.
            String beforePhoneChar = accName.substring(0, 4);
            String afterPhoneChar = accName.substring(accName.length() - 4);
            StringBuffer buffer = new StringBuffer();
            buffer.append(beforePhoneChar);
            for (int i = 0; i < accName.length() - 4 - beforePhoneChar.length(); i++) {
                buffer.append("*");
            }
            buffer.append(afterPhoneChar);
            thumbAccName = buffer.toString();
        }
        return thumbAccName;
    }

    public static String getEdtText(EditText edt) {
        // Returns the trimmed text, or an empty string when the field holds none.
        return edt.getText() == null ? "" : edt.getText().toString().trim();
    }

    /***
     * 格式化存储单位
     */
    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    /**
     * Size bands step by 1024. Within each band the value is scaled and divided in long arithmetic
     * first, so extra digits are truncated, not rounded: 5000 bytes gives 100*5000/1024 = 488 and
     * then 4.88KB, and 50000 bytes gives 488 and then 48.8KB. reserve2 only matters in the two
     * lower MB bands, where DecimalFormat fixes the digits, so 1.5 MB prints 1.50MB instead of
     * 1.5MB.
     */
    public static String formatFileSize(long size, boolean reserve2) {

        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");

        if (size < 1024) {
            return String.valueOf(size + "B");
        } else if (size < 10 * 1024) {
            size = 100 * size / 1024;
            return String.valueOf((float) size / 100) + "KB";
        } else if (size < 100 * 1024) {
            size = 10 * size / 1024;
            return String.valueOf((float) size / 10) + "KB";
        } else if (size < 1024 * 1024) {
            size = size / 1024;
            return String.valueOf(size) + "KB";
        } else if (size < 10 * 1024 * 1024) {
            size = 100 * size / 1024 / 1024;
            if (reserve2) {
                return df.format((float) size / 100.0f) + "MB";
            } else {
                return String.valueOf((float) size / 100) + "MB";
            }
        } else if (size < 100 * 1024 * 1024) {
            size = 10 * size / 1024 / 1024;
            if (reserve2) {
                return df1.format((float) size / 10.0f) + "MB";
            } else {
                return String.valueOf((float) size / 10) + "MB";
            }
        } else if (size < 1024 * 1024 * 1024) {
            size = size / 1024 / 1024;
            return String.valueOf(size) + "MB";
        } else {
            // From 1024 MB up, the unit switches to G: 1.5 GB gives 150 and then 1.5G.
            size = 100 * size / 1024 / 1024 / 1024;
            return String.valueOf((float) size / 100) + "G";
        }
    }

    /**
     * Uses the same bands as formatFileSize but with one-letter units, and the int cast drops all
     * decimals below the G band, so 5000 bytes shows 4K and 1.5 MB shows 1M. Only the G band keeps
     * two decimals through the #.00 pattern, e.g. 1.5 GB prints 1.50G.
     */
    public static String formatFileSizeFF(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return String.valueOf(size + "B");
        } else if (size < 10 * 1024) {
            size = 100 * size / 1024;
            return String.valueOf((int) ((float) size / 100)) + "K";
        } else if (size < 100 * 1024) {
            size = 10 * size / 1024;
            return String.valueOf((int) ((float) size / 10)) + "K";
        } else if (size < 1024 * 1024) {
            size = size / 1024;
            return String.valueOf(size) + "K";
        } else if (size < 10 * 1024 * 1024) {
            size = 100 * size / 1024 / 1024;
            return String.valueOf((int) ((float) size / 100)) + "M";
        } else if (size < 100 * 1024 * 1024) {
            size = 10 * size / 1024 / 1024;
            return String.valueOf((int) ((float) size / 10)) + "M";
        } else if (size < 1024 * 1024 * 1024) {
            size = size / 1024 / 1024;
            return String.valueOf((int) size) + "M";
        } else {
            size = 100 * size / 1024 / 1024 / 1024;
            return df.format((float) size / 100) + "G";
        }
    }

    /**
     * Matching is by lower-cased suffix. The first five checks include the dot, while the rest
     * compare only the trailing letters, so any name ending in those letters, such as one ending
     * in ai, is also reported as a photo.
     */
    public static boolean isPhotoRes(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return false;
        }
        resName = resName.toLowerCase();
        if (resName.endsWith(".jpg")) {
            return true;
        }
        if (resName.endsWith(".png")) {
            return true;
        }
        if (resName.endsWith(".jpeg")) {
            return true;
        }
        if (resName.endsWith(".gif")) {
            return true;
        }
        if (resName.endsWith(".bmp")) {
            return true;
        }
        if (resName.endsWith("psd")) {
            return true;
        }
        if (resName.endsWith("tiff")) {
            return true;
        }
        if (resName.endsWith("pcx")) {
            return true;
        }
        if (resName.endsWith("tga")) {
            return true;
        }
        if (resName.endsWith("exif")) {
            return true;
        }
        if (resName.endsWith("fpx")) {
            return true;
        }
        if (resName.endsWith("svg")) {
            return true;
        }
        if (resName.endsWith("cdr")) {
            return true;
        }
        if (resName.endsWith("pcd")) {
            return true;
        }
        if (resName.endsWith("dxf")) {
            return true;
        }
        if (resName.endsWith("ufo")) {
            return true;
        }
        if (resName.endsWith("eps")) {
            return true;
        }
        if (resName.endsWith("ai")) {
            return true;
        }
        if (resName.endsWith("raw")) {
            return true;
        }
        return false;
    }

    /**
     * Only the five dotted suffixes below, compared case-insensitively, count as video.
     */
    public static boolean isVideoRes(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return false;
        }
        resName = resName.toLowerCase();
        if (resName.endsWith(".mp4")) {
            return true;
        }
        if (resName.endsWith(".dnav")) {
            return true;
        }
        if (resName.endsWith(".mpg")) {
            return true;
        }
        if (resName.endsWith(".rmvb")) {
            return true;
        }
        if (resName.endsWith(".avi")) {
            return true;
        }
        return false;

    }

    /**
     * g is a long, so the whole product is computed in 64-bit arithmetic; 2 gives 2147483648.
     */
    public static long getGB2B(long g) {
        return g * 1024 * 1024 * 1024;
    }
}
