/*
 * Holds one set of display-overlay settings as flat fields, grouped by name into a channel-name
 * set, a date-time set and two custom-text sets. Most values sit next to a has_ boolean that
 * records whether the value is present, while the four *_show ints have no flag. Each getter and
 * setter touches a single field, so a flag and its value change only when the caller sets both.
 * checkNull always returns false, and toString prints every field in declaration order.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * desc:OSD信息
 */

public class OsdInfo implements CheckNullAble {
    /**
     * Has no presence flag, unlike the coordinates that follow, so it is stored and returned
     * exactly as given.
     */
    int chan_name_show;

    /**
     * show_name_x reads 0 both when it was never set and when it was set to 0, so only this flag
     * tells those two cases apart; the same holds for each has_ flag and its value below.
     */
    boolean has_show_name_x;
    int show_name_x;

    boolean has_show_name_y;
    int show_name_y;

    /**
     * Like chan_name_show, this has no has_ flag of its own.
     */
    int datetime_show;

    boolean has_show_datetime_x;
    int show_datetime_x;

    boolean has_show_datetime_y;
    int show_datetime_y;

    /**
     * show_format, hour_format, show_week and datetime_attr each pair with the flag declared just
     * above them, in the same way as the coordinate pairs.
     */
    boolean has_show_format;
    int show_format;

    boolean has_hour_format;
    int hour_format;

    boolean has_show_week;
    int show_week;

    boolean has_datetime_attr;
    int datetime_attr;

    /**
     * Starts the first custom-text set; the on/off int has no flag, while its string and both
     * coordinates each carry one.
     */
    int custom1_show;

    boolean has_show_custom1_str;
    /**
     * Stays null until it is set; toString wraps it in single quotes, so an unset value prints as
     * 'null'.
     */
    String show_custom1_str;
    boolean has_show_custom1_x;
    int show_custom1_x;
    boolean has_show_custom1_y;
    int show_custom1_y;


    /**
     * The second custom-text set mirrors the first field for field, with the same flag-and-value
     * pairing.
     */
    int custom2_show;

    boolean has_show_custom2_str;
    String show_custom2_str;
    boolean has_show_custom2_x;
    int show_custom2_x;
    boolean has_show_custom2_y;
    int show_custom2_y;


    /**
     * Always reports not-null, whatever the fields hold, unlike SecKey, which checks its byte
     * array.
     */
    @Override
    public boolean checkNull() {
        return false;
    }

    /**
     * Getters return the stored value as is and never consult the matching has_ flag, so a caller
     * that needs to know whether a value is present must read the flag itself.
     */
    public int getChan_name_show() {
        return chan_name_show;
    }

    public int getCustom1_show() {
        return custom1_show;
    }

    public int getCustom2_show() {
        return custom2_show;
    }

    public int getDatetime_attr() {
        return datetime_attr;
    }

    public int getDatetime_show() {
        return datetime_show;
    }

    public int getHour_format() {
        return hour_format;
    }

    public String getShow_custom1_str() {
        return show_custom1_str;
    }

    public int getShow_custom1_x() {
        return show_custom1_x;
    }

    public int getShow_custom1_y() {
        return show_custom1_y;
    }

    public String getShow_custom2_str() {
        return show_custom2_str;
    }

    public int getShow_custom2_x() {
        return show_custom2_x;
    }

    public int getShow_custom2_y() {
        return show_custom2_y;
    }

    public int getShow_datetime_x() {
        return show_datetime_x;
    }

    public int getShow_datetime_y() {
        return show_datetime_y;
    }

    public int getShow_format() {
        return show_format;
    }

    public int getShow_name_x() {
        return show_name_x;
    }

    public int getShow_name_y() {
        return show_name_y;
    }

    public int getShow_week() {
        return show_week;
    }

    /**
     * The isHas_ getters return only the presence flag and say nothing about the paired value.
     */
    public boolean isHas_datetime_attr() {
        return has_datetime_attr;
    }

    public boolean isHas_hour_format() {
        return has_hour_format;
    }

    public boolean isHas_show_custom1_str() {
        return has_show_custom1_str;
    }

    public boolean isHas_show_custom1_x() {
        return has_show_custom1_x;
    }

    public boolean isHas_show_custom1_y() {
        return has_show_custom1_y;
    }

    public boolean isHas_show_custom2_str() {
        return has_show_custom2_str;
    }

    public boolean isHas_show_custom2_x() {
        return has_show_custom2_x;
    }

    public boolean isHas_show_custom2_y() {
        return has_show_custom2_y;
    }

    public boolean isHas_show_datetime_x() {
        return has_show_datetime_x;
    }

    public boolean isHas_show_datetime_y() {
        return has_show_datetime_y;
    }

    public boolean isHas_show_format() {
        return has_show_format;
    }

    public boolean isHas_show_name_x() {
        return has_show_name_x;
    }

    public boolean isHas_show_name_y() {
        return has_show_name_y;
    }

    public boolean isHas_show_week() {
        return has_show_week;
    }

    /**
     * Setters store the value without any range check, so coordinates here are not clamped the way
     * PointForRegion clamps its own.
     */
    public void setChan_name_show(int chan_name_show) {
        this.chan_name_show = chan_name_show;
    }

    public void setCustom1_show(int custom1_show) {
        this.custom1_show = custom1_show;
    }

    public void setCustom2_show(int custom2_show) {
        this.custom2_show = custom2_show;
    }

    public void setDatetime_attr(int datetime_attr) {
        this.datetime_attr = datetime_attr;
    }

    public void setDatetime_show(int datetime_show) {
        this.datetime_show = datetime_show;
    }

    /**
     * The setHas_ setters change only the flag and leave the paired value as it was.
     */
    public void setHas_datetime_attr(boolean has_datetime_attr) {
        this.has_datetime_attr = has_datetime_attr;
    }

    public void setHas_hour_format(boolean has_hour_format) {
        this.has_hour_format = has_hour_format;
    }

    public void setHas_show_custom1_str(boolean has_show_custom1_str) {
        this.has_show_custom1_str = has_show_custom1_str;
    }

    public void setHas_show_custom1_x(boolean has_show_custom1_x) {
        this.has_show_custom1_x = has_show_custom1_x;
    }

    public void setHas_show_custom1_y(boolean has_show_custom1_y) {
        this.has_show_custom1_y = has_show_custom1_y;
    }

    public void setHas_show_custom2_str(boolean has_show_custom2_str) {
        this.has_show_custom2_str = has_show_custom2_str;
    }

    public void setHas_show_custom2_x(boolean has_show_custom2_x) {
        this.has_show_custom2_x = has_show_custom2_x;
    }

    public void setHas_show_custom2_y(boolean has_show_custom2_y) {
        this.has_show_custom2_y = has_show_custom2_y;
    }

    public void setHas_show_datetime_x(boolean has_show_datetime_x) {
        this.has_show_datetime_x = has_show_datetime_x;
    }

    public void setHas_show_datetime_y(boolean has_show_datetime_y) {
        this.has_show_datetime_y = has_show_datetime_y;
    }

    public void setHas_show_format(boolean has_show_format) {
        this.has_show_format = has_show_format;
    }

    public void setHas_show_name_x(boolean has_show_name_x) {
        this.has_show_name_x = has_show_name_x;
    }

    public void setHas_show_name_y(boolean has_show_name_y) {
        this.has_show_name_y = has_show_name_y;
    }

    public void setHas_show_week(boolean has_show_week) {
        this.has_show_week = has_show_week;
    }

    public void setHour_format(int hour_format) {
        this.hour_format = hour_format;
    }

    public void setShow_custom1_str(String show_custom1_str) {
        this.show_custom1_str = show_custom1_str;
    }

    public void setShow_custom1_x(int show_custom1_x) {
        this.show_custom1_x = show_custom1_x;
    }

    public void setShow_custom1_y(int show_custom1_y) {
        this.show_custom1_y = show_custom1_y;
    }

    public void setShow_custom2_str(String show_custom2_str) {
        this.show_custom2_str = show_custom2_str;
    }

    public void setShow_custom2_x(int show_custom2_x) {
        this.show_custom2_x = show_custom2_x;
    }

    public void setShow_custom2_y(int show_custom2_y) {
        this.show_custom2_y = show_custom2_y;
    }

    public void setShow_datetime_x(int show_datetime_x) {
        this.show_datetime_x = show_datetime_x;
    }

    public void setShow_datetime_y(int show_datetime_y) {
        this.show_datetime_y = show_datetime_y;
    }

    public void setShow_format(int show_format) {
        this.show_format = show_format;
    }

    public void setShow_name_x(int show_name_x) {
        this.show_name_x = show_name_x;
    }

    public void setShow_name_y(int show_name_y) {
        this.show_name_y = show_name_y;
    }

    public void setShow_week(int show_week) {
        this.show_week = show_week;
    }


    /**
     * Flags and values appear side by side in the output, which makes it easy to spot a value
     * whose flag is false.
     */
    @Override
    public String toString() {
        return "OsdInfo{" +
                "chan_name_show=" + chan_name_show +
                ", has_show_name_x=" + has_show_name_x +
                ", show_name_x=" + show_name_x +
                ", has_show_name_y=" + has_show_name_y +
                ", show_name_y=" + show_name_y +
                ", datetime_show=" + datetime_show +
                ", has_show_datetime_x=" + has_show_datetime_x +
                ", show_datetime_x=" + show_datetime_x +
                ", has_show_datetime_y=" + has_show_datetime_y +
                ", show_datetime_y=" + show_datetime_y +
                ", has_show_format=" + has_show_format +
                ", show_format=" + show_format +
                ", has_hour_format=" + has_hour_format +
                ", hour_format=" + hour_format +
                ", has_show_week=" + has_show_week +
                ", show_week=" + show_week +
                ", has_datetime_attr=" + has_datetime_attr +
                ", datetime_attr=" + datetime_attr +
                ", custom1_show=" + custom1_show +
                ", has_show_custom1_str=" + has_show_custom1_str +
                ", show_custom1_str='" + show_custom1_str + '\'' +
                ", has_show_custom1_x=" + has_show_custom1_x +
                ", show_custom1_x=" + show_custom1_x +
                ", has_show_custom1_y=" + has_show_custom1_y +
                ", show_custom1_y=" + show_custom1_y +
                ", custom2_show=" + custom2_show +
                ", has_show_custom2_str=" + has_show_custom2_str +
                ", show_custom2_str='" + show_custom2_str + '\'' +
                ", has_show_custom2_x=" + has_show_custom2_x +
                ", show_custom2_x=" + show_custom2_x +
                ", has_show_custom2_y=" + has_show_custom2_y +
                ", show_custom2_y=" + show_custom2_y +
                '}';
    }
}
