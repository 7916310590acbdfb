package com.garviza.ui.calendarview;

/**
 * One day of the calendar, with the scheme mark (CalendarDialog uses "Y" for days with records)
 * and whether it is today. Days are equal when year, month (1..12) and day are.
 */
public class CalendarBean {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private boolean currentDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * The day as the number yyyyMMdd, so that earlier days compare smaller.
     */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarBean && ((CalendarBean) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    /**
     * yyyyMMdd, e.g. "20240305": the key of CalendarView.setSchemeDate's map.
     */
    @Override
    public String toString() {
        return String.valueOf(key());
    }
}
