/*
 * Supplies calendar labels (week and month titles, button texts, date formatting) through a lazily
 * created shared instance chosen by the device language.
 */
package com.app.fenravio.calender;

import java.util.Locale;

public abstract class DPLManager {
    private static DPLManager sLanguage;

    public static DPLManager getInstance() {
        if (null == sLanguage) {
            // The language is read only once; later locale changes keep the first chosen instance.
            String language = Locale.getDefault().getLanguage().toLowerCase();
            // For example, a "zh" locale yields CN, and "en" or "fr" yields EN.
            if (language.equals("zh")) {
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }

    public abstract String[] titleWeek();

    public abstract String[] titleMonth();

    public abstract String titleEnsure();

    public abstract String titleBC();

    public abstract String dateStr(String pickerMonth, String date);

    public abstract String confirmStr();

    public abstract String cancelStr();
}
