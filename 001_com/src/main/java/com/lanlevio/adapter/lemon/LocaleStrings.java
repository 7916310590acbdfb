/*
 * Abstract source of localized UI text: month and weekday names, cancel, confirm, tip and hint
 * strings, and text formatting. getInstance chooses a Chinese or English subclass from the system
 * language on first use and caches it.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.utils.LanguageUtil;

public abstract class LocaleStrings {

    public static LocaleStrings sInstance;

    public static LocaleStrings getInstance() {
        if (sInstance == null) {
            //区分中文和英文
            String language = LanguageUtil.getSystemLanguage(
                    AppContextProvider.getInstance().getContext()
            );

            // Only the exact string "ZH-CN" selects Chinese; any other value, including lowercase
            // forms, falls back to English.
            if (language.equals("ZH-CN")) {
                sInstance = new ChineseLocaleStrings();
            } else {
                sInstance = new EnglishLocaleStrings();
            }
        }
        return sInstance;
    }

    public abstract String[] getMonthNames();

    public abstract String[] getWeekdayNames();

    public abstract String formatText(String deviceName, String text);

    public abstract String getCancelText();

    public abstract String getConfirmText();

    public abstract String getTipText();

    public abstract String getHintText();
}
