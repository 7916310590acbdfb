/*
 * Days Monday–Sunday carry values 1–7, and None carries 0. The static helpers fold a list of days
 * into a seven-bit mask, with Monday at bit 0 and Sunday at bit 6, and use it to classify the list
 * as one-time, daily, workday, weekend or custom. Other helpers build the standard lists and
 * convert between a day list and seven 0/1 flags in Sunday-first or Monday-first order. Both
 * conversions go through getWeekday, so None never appears in their results.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public enum Weekday {
    None(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);
    private final int dayValue;

    private Weekday(int dayValue) {
        this.dayValue = dayValue;
    }

    public int getDayValue() {
        return dayValue;
    }

    /**
     * Values outside 1–7 are rejected before the reflective scan, so 0 returns null even though
     * None holds 0.
     */
    public static Weekday getWeekday(int _intVal) {
        if (_intVal > 7 || _intVal < 1) {
            return null;
        }
        for (Field field : Weekday.class.getFields()) {
            if (field.getDeclaringClass() == Weekday.class && field.isEnumConstant()) {
                Weekday weekday = null;
                try {
                    weekday = (Weekday) field.get(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
                if (weekday.getDayValue() == _intVal) {
                    return weekday;
                }
            }
        }
        return null;
    }


    /**
     * 一次性报警
     *
     * @param weekdays 报警日
     * @return 是否一次性
     */
    public static boolean isOnce(List<Weekday> weekdays) {
        // A null or empty list means the alarm fires once, with no repeat days.
        if (weekdays == null || weekdays.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * 每日重复报警
     *
     * @param weekdays 报警日
     * @return 是否每天
     */
    public static boolean isEveryday(List<Weekday> weekdays) {
        // 0111 1111
        // mask     7F
        if ((bitsCalc(weekdays) & 0x7F) == 0x7F) {
            return true;
        }
        return false;
    }


    /**
     * 工作日重复报警
     *
     * @param weekdays 报警日
     * @return 是否工作日
     */
    public static boolean isWorkday(List<Weekday> weekdays) {
        // 0001 1111
        // mask     1F
        if ((bitsCalc(weekdays) & 0x1F) == 0x1F) {
            return true;
        }
        return false;
    }


    /**
     * 周末重复报警
     *
     * @param weekdays 报警日
     * @return 是否周末
     */
    public static boolean isWeekend(List<Weekday> weekdays) {
        // 0110 0000
        // mask     60
        if ((bitsCalc(weekdays) & 0x60) == 0x60) {
            return true;
        }
        return false;
    }


    /**
     * 自定义重复报警
     *
     * @param weekdays 报警日
     * @return 是否自定义
     */
    public static boolean isCustom(List<Weekday> weekdays) {
        // True only when none of the other four tests hold. For example, Monday and Wednesday give
        // 0x05, which fails every mask and is not empty.
        return (!isOnce(weekdays) && !isEveryday(weekdays) && !isWeekend(weekdays) && !isWorkday(weekdays)) ? true : false;
    }


    /**
     * 星期组合计算器
     */
    private static int bitsCalc(List<Weekday> weekdays) {
        // Sets one bit per distinct day present. Null entries, None and repeats leave the mask
        // unchanged, and a null or empty list yields 0.
        int res = 0x00;

        if (weekdays != null && !weekdays.isEmpty()) {
            boolean monday = false;
            boolean tuesday = false;
            boolean wednesday = false;
            boolean thursday = false;
            boolean friday = false;
            boolean saturday = false;
            boolean sunday = false;

            Iterator<Weekday> iterator = weekdays.iterator();

            while (iterator.hasNext()) {
                Weekday weekday = iterator.next();

                if (weekday == Weekday.Monday) {
                    monday = true;
                    continue;
                }

                if (weekday == Weekday.Tuesday) {
                    tuesday = true;
                    continue;
                }

                if (weekday == Weekday.Wednesday) {
                    wednesday = true;
                    continue;
                }

                if (weekday == Weekday.Thursday) {
                    thursday = true;
                    continue;
                }

                if (weekday == Weekday.Friday) {
                    friday = true;
                    continue;
                }

                if (weekday == Weekday.Saturday) {
                    saturday = true;
                    continue;
                }

                if (weekday == Weekday.Sunday) {
                    sunday = true;
                    continue;
                }
            }

            if (monday) {
                res = res | 0x01;
            }

            if (tuesday) {
                res = res | 0x02;
            }

            if (wednesday) {
                res = res | 0x04;
            }

            if (thursday) {
                res = res | 0x08;
            }

            if (friday) {
                res = res | 0x10;
            }

            if (saturday) {
                res = res | 0x20;
            }

            if (sunday) {
                res = res | 0x40;
            }
        }

        return res;
    }


    /**
     * Each of these builders returns a new list, so callers may modify the result.
     */
    public static List<Weekday> everyday() {
        List<Weekday> everyday = new ArrayList<Weekday>();
        everyday.add(Weekday.Monday);
        everyday.add(Weekday.Tuesday);
        everyday.add(Weekday.Wednesday);
        everyday.add(Weekday.Thursday);
        everyday.add(Weekday.Friday);
        everyday.add(Weekday.Saturday);
        everyday.add(Weekday.Sunday);
        return everyday;
    }

    public static List<Weekday> workday() {
        List<Weekday> workday = new ArrayList<Weekday>();
        workday.add(Weekday.Monday);
        workday.add(Weekday.Tuesday);
        workday.add(Weekday.Wednesday);
        workday.add(Weekday.Thursday);
        workday.add(Weekday.Friday);
        return workday;
    }

    public static List<Weekday> weekend() {
        List<Weekday> weekend = new ArrayList<Weekday>();
        weekend.add(Weekday.Saturday);
        weekend.add(Weekday.Sunday);
        return weekend;
    }

    /**
     * Returns an empty list, the same as once(). isOnce classifies an empty list as one-time, so a
     * custom plan needs days added before isCustom can be true.
     */
    public static List<Weekday> custom() {
        return new ArrayList<Weekday>();
    }

    public static List<Weekday> once() {
        return new ArrayList<Weekday>();
    }

    /**
     * Days of a plan from its seven on/off flags (1 = on). The first flag is Sunday when sundayFirst,
     * otherwise Monday.
     */
    public static List<Weekday> getWeekdays(List<Integer> flags, boolean sundayFirst) {
        List<Weekday> days = new ArrayList<>();
        // Reads at most the first seven flags and stops early on a shorter or null list. Only a
        // flag equal to exactly 1 counts as on.
        for (int i = 0; flags != null && i < flags.size() && i < 7; i++) {
            if (flags.get(i) != null && flags.get(i) == 1) {
                // When sundayFirst is set, index 0 maps to 7 (Sunday) and indexes 1–6 map to
                // Monday–Saturday; otherwise index i maps to i + 1. For example, [1,0,0,0,0,0,1]
                // gives Sunday and Saturday when Sunday comes first, and Monday and Sunday
                // otherwise.
                days.add(getWeekday(sundayFirst && i == 0 ? 7 : sundayFirst ? i : i + 1));
            }
        }
        return days;
    }

    public static List<Weekday> getWeekdays(int[] flags, boolean sundayFirst) {
        List<Integer> list = new ArrayList<>();
        // The whole array is copied into the list. The list version then ignores entries past the
        // seventh.
        for (int i = 0; flags != null && i < flags.length; i++) {
            list.add(flags[i]);
        }
        return getWeekdays(list, sundayFirst);
    }

    /** The seven on/off flags of the given days, in the order getWeekdays reads them. */
    public static int[] convert2week(List<Weekday> weekdays, boolean sundayFirst) {
        // Inverse of getWeekdays, using the same index mapping. weekend() with sundayFirst gives
        // [1,0,0,0,0,0,1], and a null list gives all zeros.
        int[] flags = new int[7];
        for (int i = 0; i < 7; i++) {
            Weekday day = getWeekday(sundayFirst && i == 0 ? 7 : sundayFirst ? i : i + 1);
            flags[i] = weekdays != null && weekdays.contains(day) ? 1 : 0;
        }
        return flags;
    }
}
